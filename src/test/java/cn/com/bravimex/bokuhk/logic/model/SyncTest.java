/*
 * Feeds JsonAnaly small server replies and checks, through VideoDBUtil queries, what ends up in
 * the database. The nav reply holds a top column 1 with a valid child 11 and an invalid child 12,
 * and the video replies link one video, v1, to column 11. One test reads columns and videos back
 * out. Another checks that a failed reply leaves no columns. The third applies two video replies
 * in turn to check that the row is replaced, not duplicated.
 */
package cn.com.bravimex.bokuhk.logic.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.bravimex.bokuhk.logic.model.api.NavResponse;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;

/** The column and video sync: server JSON through JsonAnaly into the database, and back out. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    static final String NAVS = "{'result':1,'errorCode':'','cur_server_date':500,'data':["
            + "{'id':1,'title':'Top','type':0,'valid':true,'order_id':1,'level':'1','parent_id':0},"
            + "{'id':11,'title':'Child','type':0,'valid':true,'order_id':1,'level':'2','parent_id':1},"
            + "{'id':12,'title':'Gone','type':0,'valid':false,'order_id':2,'level':'2','parent_id':1}]}";

    /**
     * The title and the raw JSON text for hot are spliced in, so passing "null" sends a JSON null
     * for hot.
     */
    static String videos(String title, String hot) {
        return "{'result':1,'cur_server_date':600,'videoList':[{'id':'v1','title':'" + title
                + "','type':0,'create_date':100,'title_upload':'up1','hot':" + hot + ",'valid':true}],"
                + "'videoAndColumn':[{'column_id':11,'video_id':'v1','valid':true}]}";
    }

    @Test
    public void columnsAndVideosSyncIntoTheDatabaseAndBackOut() throws Exception {
        NavResponse navs = JsonAnaly.parseNavResponse(NAVS);
        assertTrue(navs.isResult());
        assertEquals(500, navs.getCurServerDate());
        // Only column 1 lies under parent 0; under parent 1 just Child comes back, so the invalid
        // column 12 is left out.
        assertEquals(1, VideoDBUtil.getNavs(0, 0).size());
        List<NavInfo> children = VideoDBUtil.getNavs(1, 0);
        assertEquals(1, children.size());
        assertEquals("Child", children.get(0).getTitle());

        assertTrue(JsonAnaly.parseVideoResponse(videos("Clip", "7")).isResult());
        List<VideoModel> inColumn = VideoDBUtil.getVideos(11, 0);
        assertEquals(1, inColumn.size());
        assertEquals("Clip", inColumn.get(0).getTitle());
        // over the three-table join the video keeps its own columns, not the column's
        List<VideoModel> underParent = VideoDBUtil.getVideosByParentColumnId(1, 0);
        assertEquals(1, underParent.size());
        assertEquals("Clip", underParent.get(0).getTitle());
        assertEquals("up1", underParent.get(0).getTitle_upload());
    }

    @Test
    public void aFailedReplyWritesNothing() throws Exception {
        // A reply with result 0 carries only an error code, so there is no data to store.
        NavResponse navs = JsonAnaly.parseNavResponse("{'result':0,'errorCode':'E9'}");
        assertFalse(navs.isResult());
        assertEquals("E9", navs.getErrorCode());
        assertNull(navs.getData());
        assertTrue(VideoDBUtil.getNavs(0, 0).isEmpty());
    }

    @Test
    public void anIncrementalSyncReplacesTheRowAndANullHotKeepsTheStoredOne() throws Exception {
        // Columns are synced first, so column 11 exists when the videos are linked to it.
        JsonAnaly.parseNavResponse(NAVS);
        JsonAnaly.parseVideoResponse(videos("Old", "7"));
        JsonAnaly.parseVideoResponse(videos("New", "null"));
        List<VideoModel> rows = VideoDBUtil.getVideoByVideoId("v1");
        assertEquals(1, rows.size());
        assertEquals("New", rows.get(0).getTitle());
        // The second reply sent hot as null, so the 7 from the first reply is still stored; the
        // link to column 11 is not duplicated either.
        assertEquals(7, rows.get(0).getHot());
        assertEquals(1, VideoDBUtil.getVideos(11, 0).size());
    }
}
