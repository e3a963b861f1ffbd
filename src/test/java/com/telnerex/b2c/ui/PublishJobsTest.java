package com.telnerex.b2c.ui;

import static com.telnerex.b2c.AppHarness.settle;
import static com.telnerex.b2c.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.AppHarness;
import com.telnerex.b2c.R;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.AddLabelActivity;
import com.telnerex.b2c.ui.activity.BindGoodsActivity;
import com.telnerex.b2c.ui.activity.CreateGoodsActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.ui.activity.MainTabActivity;
import com.telnerex.b2c.ui.activity.PhotoAlbumActivity;
import com.telnerex.b2c.ui.view.HomeFeedItemView;
import com.telnerex.b2c.ui.widget.LabelSpan;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Publishing goods and picture posts from the centre button, labels, bound goods, edit and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishJobsTest {

    private final BackendServer server = AppHarness.server();

    /** The device's media store: image rows over a real SQLite table, as MediaProvider keeps them. */
    public static class MediaProvider extends ContentProvider {
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, datetaken INTEGER,"
                    + " _display_name TEXT, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void closeMediaStore() {
        if (MediaProvider.db != null) {
            MediaProvider.db.close();
            MediaProvider.db = null;
        }
    }

    /** Camera photos on the device: JPEG files under DCIM/Camera with their media store rows. */
    private static void takePhotos(int... colors) throws IOException {
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        long t = System.currentTimeMillis();
        for (int i = 0; i < colors.length; i++) {
            File f = new File(dir, "IMG_" + (t + i) + ".jpg");
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            v.put(MediaStore.Images.Media.DATE_TAKEN, t + i);
            v.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /** Hands the finished screen's result to the one that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppHarness.idle();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView());
    }

    /** The album that CreateGoods opened: taps the photos at the given grid positions and confirms. */
    private static void pickPhotos(CreateGoodsActivity create, int... positions) {
        PhotoAlbumActivity album = (PhotoAlbumActivity) AppHarness.follow(create);
        AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.gv_pics);
        assertTrue(settle(() -> grid.getAdapter().getCount() > positions.length));
        for (int p : positions) {
            clickRow(grid, p);
        }
        album.findViewById(R.id.right_button).performClick();
        returnResult(create, album);
    }

    private static void type(Activity screen, int id, String s) {
        ((EditText) screen.findViewById(id)).setText(s);
    }

    /** A finger tapping the label of that title in a label bar (its spans are placed when drawn). */
    private static void tapLabel(View bar, String title) {
        TextView tv = (TextView) bar.findViewById(R.id.tv_label);
        tv.draw(new Canvas(Bitmap.createBitmap(tv.getWidth(), tv.getHeight(), Bitmap.Config.ARGB_8888)));
        Spanned text = (Spanned) tv.getText();
        int start = text.toString().indexOf(title);
        int end = text.getSpanEnd(text.getSpans(start, start + 1, LabelSpan.class)[0]);
        Layout l = tv.getLayout();
        // near the label's right edge: the movement method resolves a touch by the nearest span boundary
        float x = l.getPrimaryHorizontal(end) + tv.getTotalPaddingLeft() - 10;
        float y = l.getLineTop(l.getLineForOffset(end)) + tv.getTotalPaddingTop() + 5;
        long t = SystemClock.uptimeMillis();
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle();
    }

    /** Clicks the visible view under root showing exactly that text. */
    private static boolean clickText(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString()) && root.isShown()) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clickRow(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void publishGoodsFromTheCentreButtonAndSeeItInTheHomeFeed() throws IOException {
        takePhotos(Color.RED, Color.BLUE, Color.GREEN);
        Store.User shop = server.registerUser("13900003100", "pass3100", "瓷器铺");
        String link = "https://item.taobao.com/item.htm?id=3101";
        server.publish(shop, "青花瓷杯", "景德镇青花瓷杯", "88.5", link, List.of(), List.of(server.storeImage(new byte[] {6})));
        Store.User me = server.registerUser("13900003101", "pass3101", "小铺主");
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = AppHarness.start(MainTabActivity.class, null);
        // a Taobao link copied in another app
        ((ClipboardManager) tabs.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "好杯子 " + link));
        tabs.findViewById(R.id.creator).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_add_goods).performClick();
        CreateGoodsActivity create = (CreateGoodsActivity) AppHarness.follow(tabs);
        Dialog pasted = ShadowDialog.getLatestDialog();
        pickPhotos(create, 1, 2);

        type(create, R.id.et_goods_desc, "手工青花瓷杯一对");
        create.findViewById(R.id.right_button).performClick();
        assertEquals(create.getString(R.string.prompt_input_price), toast());
        assertTrue(server.productsOf(me).isEmpty());

        assertTrue(clickText(pasted.getWindow().getDecorView(), create.getString(R.string.add_taobao_item)));
        EditText title = (EditText) create.findViewById(R.id.et_title);
        assertTrue(settle(() -> title.getText().toString().equals("青花瓷杯")));
        create.findViewById(R.id.right_button).performClick();
        assertTrue(settle(create::isFinishing));
        Store.Product p = server.productsOf(me).get(0);
        assertEquals("青花瓷杯", p.title);
        assertEquals("88.5", p.price);
        assertEquals(link, p.taobaoUrl);
        assertEquals(2, p.imgs.size());
        // the newest photo first, uploaded as a JPEG the server serves back
        try (InputStream in = new URL(p.imgs.get(0)).openStream()) {
            int px = BitmapFactory.decodeStream(in).getPixel(10, 10);
            assertTrue(Color.green(px) > 200 && Color.red(px) < 60 && Color.blue(px) < 60);
        }

        MainTabActivity home = (MainTabActivity) AppHarness.follow(create);
        View feed = home.getSupportFragmentManager().findFragmentByTag("home").getView();
        assertTrue(settle(() -> text(feed).contains("手工青花瓷杯一对")));
    }

    @Test
    public void addHotAndSearchedLabelsToAPost() throws IOException {
        takePhotos(Color.YELLOW);
        Store.User other = server.registerUser("13900003201", "pass3201", "手作人");
        String img = server.storeImage(new byte[] {7});
        server.publish(other, "木勺", "胡桃木勺", "30", "", List.of("手作", "木器"), List.of(img));
        server.publish(other, "陶碗", "粗陶饭碗", "40", "", List.of("手作"), List.of(img));
        Store.User me = server.registerUser("13900003202", "pass3202", "贴标签的人");
        AppHarness.loggedInAs(me);
        CreateGoodsActivity create = AppHarness.start(CreateGoodsActivity.class, new Intent().putExtra("open_model", 1));
        pickPhotos(create, 1);
        View bar = create.findViewById(R.id.v_label_bar);

        tapLabel(bar, "添加标签");
        AddLabelActivity add = (AddLabelActivity) AppHarness.follow(create);
        View hot = add.findViewById(R.id.v_label);
        assertTrue(settle(() -> text(hot).equals("手作,木器")));
        tapLabel(hot, "木器");
        returnResult(create, add);
        assertEquals("木器,添加标签", text(bar));

        tapLabel(bar, "添加标签");
        add = (AddLabelActivity) AppHarness.follow(create);
        add.findViewById(R.id.fl_search_user).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        EditText input = (EditText) search.findViewById(R.id.et_search_input);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(add.getString(R.string.prompt_search_no_keyword), toast());
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.lv_label_list)).getRefreshableView();
        input.setText("木器");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(settle(() -> rowTexts(rows).equals("木器")));
        input.setText("木");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(settle(() -> rowTexts(rows).equals("木|木器")));
        // the label already on the post is marked in the results
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_sel_flag).getVisibility());
        // the typed keyword, offered as a new label in the first row, is picked
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first - rows.getFirstVisiblePosition()), first, first);
        assertFalse(search.isShowing());
        returnResult(create, add);
        assertEquals("木器,木,添加标签", text(bar));

        type(create, R.id.et_goods_desc, "周末做的木器");
        create.findViewById(R.id.right_button).performClick();
        assertTrue(settle(create::isFinishing));
        assertEquals(List.of("木器", "木"), server.productsOf(me).get(0).labels);
    }

    private static String rowTexts(ListView rows) {
        StringBuilder sb = new StringBuilder();
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            sb.append(sb.length() == 0 ? "" : "|").append(text(rows.getAdapter().getView(i, null, rows)));
        }
        return sb.toString();
    }

    @Test
    public void bindMyGoodsAndLikedGoodsToAPicturePost() throws IOException {
        takePhotos(Color.CYAN, Color.MAGENTA);
        Store.User other = server.registerUser("13900003301", "pass3301", "茶器店");
        Store.User me = server.registerUser("13900003302", "pass3302", "晒图的人");
        String img = server.storeImage(new byte[] {8});
        Store.Product mine = server.publish(me, "竹编果篮", "手工竹编的果篮", "45", img);
        Store.Product liked = server.publish(other, "锡制茶叶罐", "新到的锡制茶叶罐", "99", img);
        server.like(me, liked.id);
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = AppHarness.start(MainTabActivity.class, null);
        tabs.findViewById(R.id.creator).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_add_pic).performClick();
        CreateGoodsActivity create = (CreateGoodsActivity) AppHarness.follow(tabs);
        pickPhotos(create, 2);

        create.findViewById(R.id.rl_btn_add_sku).performClick();
        BindGoodsActivity bind = (BindGoodsActivity) AppHarness.follow(create);
        for (GridView g : loadedTabs(bind)) {
            clickRow(g, 0);
        }
        bind.findViewById(R.id.right_button).performClick();
        returnResult(create, bind);
        View bound = create.findViewById(R.id.bind_goods);
        assertTrue(text(bound), text(bound).contains("竹编果篮") && text(bound).contains("锡制茶叶罐"));

        // opened again, the bound goods come marked in their order
        create.findViewById(R.id.rl_btn_add_sku).performClick();
        bind = (BindGoodsActivity) AppHarness.follow(create);
        for (GridView g : loadedTabs(bind)) {
            View cell = g.getAdapter().getView(0, null, g);
            assertEquals(View.VISIBLE, cell.findViewById(R.id.ry_sel_flag).getVisibility());
        }
        bind.findViewById(R.id.left_button).performClick();

        type(create, R.id.et_goods_desc, "今天的茶席");
        create.findViewById(R.id.right_button).performClick();
        assertTrue(settle(create::isFinishing));
        Store.Product post = server.productsOf(me).get(0);
        assertEquals(Store.Product.PICTURE, post.type);
        assertEquals("今天的茶席", post.desc);
        assertEquals(1, post.imgs.size());
        assertTrue(post.iids.containsAll(List.of(mine.id, liked.id)));
    }

    /** The "my goods" and "liked" grids of the bind screen, once both have loaded. */
    private static GridView[] loadedTabs(BindGoodsActivity bind) {
        GridView[] grids = new GridView[2];
        ViewGroup pager = (ViewGroup) bind.findViewById(R.id.vp_goods_list);
        assertTrue(settle(() -> {
            int n = 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                GridView g = (GridView) pager.getChildAt(i).findViewById(R.id.gvBindGoods);
                if (g.getAdapter().getCount() > 0) {
                    grids[n++] = g;
                }
            }
            return n == 2;
        }));
        return grids;
    }

    /** Opens my post from the home feed, as a tap on its feed item does. */
    private static GoodDetailActivity openFromFeed(MainTabActivity tabs, String desc) {
        View home = tabs.getSupportFragmentManager().findFragmentByTag("home").getView();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.lv_home_feed)).getRefreshableView();
        View[] item = new View[1];
        assertTrue(settle(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof HomeFeedItemView && text(list.getChildAt(i)).contains(desc)) {
                    item[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }));
        item[0].performClick();
        return (GoodDetailActivity) AppHarness.follow(tabs);
    }

    @Test
    public void editMyGoodsAndDeleteMyPicturePostFromTheMoreMenu() {
        Store.User me = server.registerUser("13900003401", "pass3401", "改价的人");
        String img = server.storeImage(new byte[] {9});
        Store.Product goods = server.publish(me, "青瓷茶盏", "宋式青瓷茶盏一只", "66", "https://item.taobao.com/item.htm?id=3401",
                List.of("茶器"), List.of(img));
        Store.Product pic = server.publishPicture(me, "窗边的茶盏", List.of(img), List.of(), goods);
        AppHarness.loggedInAs(me);
        MainTabActivity tabs = AppHarness.start(MainTabActivity.class, null);

        GoodDetailActivity detail = openFromFeed(tabs, "宋式青瓷茶盏一只");
        assertTrue(settle(() -> text(detail.getWindow().getDecorView()).contains("青瓷茶盏")));
        detail.findViewById(R.id.iv_op_more).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.edit)));
        CreateGoodsActivity edit = (CreateGoodsActivity) AppHarness.follow(detail);
        assertEquals("青瓷茶盏", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        assertEquals("茶器,添加标签", text(edit.findViewById(R.id.v_label_bar)));
        type(edit, R.id.et_title, "青瓷茶盏一对");
        type(edit, R.id.et_price, "58");
        edit.findViewById(R.id.right_button).performClick();
        assertTrue(settle(edit::isFinishing));
        assertEquals("青瓷茶盏一对", server.store().product(goods.id).title);
        assertEquals(58f, Float.parseFloat(server.store().product(goods.id).price), 0f);
        assertEquals(List.of(img), server.store().product(goods.id).imgs);

        GoodDetailActivity picDetail = openFromFeed(tabs, "窗边的茶盏");
        assertTrue(settle(() -> text(picDetail.getWindow().getDecorView()).contains("窗边的茶盏")));
        picDetail.findViewById(R.id.iv_op_more).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), picDetail.getString(R.string.delete)));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), picDetail.getString(R.string.button_ok)));
        assertTrue(settle(picDetail::isFinishing));
        assertNull(server.store().product(pic.id));
        assertNotNull(server.store().product(goods.id));
    }
}
