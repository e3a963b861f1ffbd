/*
 * Adds no fields, so it carries only what BaseRequestParams holds.
 */
package com.telnerex.b2c.net.requestparams;

public class IncomeRequestParams extends BaseRequestParams{
}
