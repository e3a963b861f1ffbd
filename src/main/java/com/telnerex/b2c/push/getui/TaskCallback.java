package com.telnerex.b2c.push.getui;

/**
 * 扩展Runnable，方便自执行*/
public interface TaskCallback extends Runnable {
}
