package com.telnerex.b2c.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Comment;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.requestparams.FollowListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The rules every accessor rests on: the params' wire map, the success code, the envelope. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void paramsMapUsesWireNamesAndLeavesOutUnsetValues() {
        FollowAddParams params = new FollowAddParams();
        params.setFolloweeId("42");
        Map<String, String> map = params.getParamsMap();
        assertEquals("42", map.get("follow_uid"));
        assertFalse(map.containsKey("followeeId"));
        assertFalse(map.containsKey("uid"));
        assertFalse(map.containsKey("sign"));

        params.setUid("7");
        map = params.getParamsMap();
        assertEquals("7", map.get("uid"));
        map.put("sign", "x");
        assertFalse("each call builds a new map", params.getParamsMap().containsKey("sign"));

        Map<String, String> paging = new FollowListParams().getParamsMap();
        assertEquals("1", paging.get("page"));
    }

    @Test
    public void onlyTheServersSuccessCodeIsSuccess() {
        BaseApiResult result = new BaseApiResult();
        result.setCode(100000);
        assertTrue(result.isSuccess());
        result.setCode(220004);
        assertFalse(result.isSuccess());
    }

    @Test
    public void envelopeDecodesIntoTypedListData() {
        String body = "{\"code\":100000,\"msg\":\"ok\",\"extra\":true,\"data\":{\"count\":2,\"list\":["
                + "{\"id\":\"1\",\"msg\":\"first\",\"uid\":\"9\"},{\"id\":\"2\",\"msg\":\"second\"}]}}";
        CommonApiResult<ListDataDTO<Comment>> result = JsonUtils.fromJson(body,
                new TypeReference<CommonApiResult<ListDataDTO<Comment>>>() { });
        assertTrue(result.isSuccess());
        assertEquals(2, result.getData().getCount());
        assertEquals("second", result.getData().getList().get(1).getMsg());
        assertEquals("9", result.getData().getList().get(0).getUid());

        assertNull(JsonUtils.fromJson("<html>", new TypeReference<CommonApiResult<ListDataDTO<Comment>>>() { }));
    }
}
