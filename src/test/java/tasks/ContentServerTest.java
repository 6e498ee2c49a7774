package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import callbacks.ApiCallback;
import callbacks.CategoryCallback;
import callbacks.ChangeListener;
import imageloader.ImageLoadCallback;
import imageloader.ImageLoader;
import models.Category;
import models.Quote;
import okhttp3.RequestBody;
import stubserver.StubServer;
import utils.ApiHelper;
import utils.AppConfig;

/**
 * The shared request classes against the content server's stand-in, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentServerTest {

    private static final String USER = AppConfig.currentUser.getId();
    private StubServer server;
    private ApiHelper api;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ApiHelper.serverUrl = server.getApiUrl();
        api = new ApiHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private RequestBody request(String method, int page, String id, String like, String catId, String user) {
        return api.getAPIRequest(method, page, id, "", like, catId, "", "", "", "", "", "", "", "", "", user, "", null);
    }

    /** Lets the task's background work and its posted callback run. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 300 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    private Object[] loadQuotes(RequestBody body) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        new QuoteLoadTask(new ChangeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String status, String verifyCode, String message, ArrayList<Quote> quotes, int total) {
                result.set(new Object[]{status, verifyCode, quotes, total});
            }
        }, body).execute();
        return await(result);
    }

    @SuppressWarnings("unchecked")
    private Quote find(String method, String catId, String id) throws InterruptedException {
        for (Quote quote : (ArrayList<Quote>) loadQuotes(request(method, 1, "", "", catId, USER))[2]) {
            if (quote.getId().equals(id)) {
                return quote;
            }
        }
        throw new AssertionError("no item " + id);
    }

    private ArrayList<Category> loadCategories(String method) throws InterruptedException {
        AtomicReference<ArrayList<Category>> result = new AtomicReference<>();
        new CategoryLoadTask(new CategoryCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String status, String verifyCode, String message, ArrayList<Category> categories,
                                 ArrayList<Category> categoryImages) {
                assertEquals("1", status);
                result.set(categories);
            }
        }, request(method, 0, "", "", "", "")).execute();
        return await(result);
    }

    private String[] like(ApiTask task, AtomicReference<String[]> result) throws InterruptedException {
        task.execute();
        return await(result);
    }

    private ApiCallback likeCallback(AtomicReference<String[]> result) {
        return new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String status, String liked, String message) {
                result.set(new String[]{status, liked, message});
            }
        };
    }

    @Test
    public void categoryListsAndFestival() throws Exception {
        ArrayList<Category> frames = loadCategories("get_cat_list");
        assertEquals(3, frames.size());
        assertEquals("Flowers", frames.get(0).getName());
        assertEquals("1", frames.get(0).getId());
        assertTrue(frames.get(0).getImageUrl().endsWith("/images/cat_flowers.png"));

        ArrayList<Category> festival = loadCategories("get_cat_list__1");
        assertEquals("Diwali", festival.get(0).getName());
        assertEquals("Diwali", CategoryLoadTask.festivalName);
        assertEquals(server.getApiUrl().replace("/api", "/images/banner_diwali.png"), CategoryLoadTask.bannerImageUrl);
        assertEquals("10", CategoryLoadTask.categoryId);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void framesComePageByPageAndRefusalsReachTheCallback() throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        int page = 1;
        Object[] result;
        while (!((ArrayList<Quote>) (result = loadQuotes(request("get_image_quotes_cat_id", page, "", "", "1", USER)))[2]).isEmpty()) {
            assertEquals("1", result[0]);
            assertEquals(8, result[3]);
            for (Quote quote : (ArrayList<Quote>) result[2]) {
                ids.add(quote.getId());
            }
            page++;
        }
        assertEquals(3, page);
        assertEquals(8, ids.size());
        assertEquals("101", ids.get(0));
        assertEquals("108", ids.get(7));

        assertEquals("-2", loadQuotes(request("get_image_quotes_cat_id", 1, "", "", "1", ""))[1]);
        assertEquals("-1", loadQuotes(request("get_image_quotes", 1, "", "", "1", USER))[1]);
    }

    @Test
    public void likesChangeCountAndLikedStateAtTheServer() throws Exception {
        AtomicReference<String[]> text = new AtomicReference<>();
        HashMap<String, String> params = api.getParams("get_text_like", 0, "q2", "", "1", "", "", "", "", "", "", "",
                "", "", "", USER, "", null);
        String[] answer = like(new ApiTask(likeCallback(text), params), text);
        assertEquals("1", answer[0]);
        assertEquals("1", answer[1]);
        Quote quote = find("get_text_quotes_cat_id", "34", "q2");
        assertEquals("5", quote.getLikes());
        assertTrue(quote.isLiked());

        AtomicReference<String[]> first = new AtomicReference<>();
        assertEquals("1", like(new ApiTask(likeCallback(first), request("get_image_like", 0, "101", "0", "", USER)), first)[1]);
        assertEquals("4", find("get_image_quotes_cat_id", "1", "101").getLikes());
        AtomicReference<String[]> second = new AtomicReference<>();
        answer = like(new ApiTask(likeCallback(second), request("get_image_like", 0, "101", "0", "", USER)), second);
        assertEquals("0", answer[1]);
        assertEquals("Unliked", answer[2]);
        quote = find("get_image_quotes_cat_id", "1", "101");
        assertEquals("3", quote.getLikes());
        assertFalse(quote.isLiked());
    }

    @Test
    public void viewAndDownloadRequestsRaiseTheCounts() throws Exception {
        assertEquals("1", loadQuotes(request("get_image_single_quotes_id1", 0, "1001", "", "", USER))[0]);
        assertEquals("1", loadQuotes(request("get_quotes_download1", 0, "1001", "", "", ""))[0]);
        assertEquals("1", loadQuotes(request("get_quotes_download", 0, "1001", "", "", ""))[0]);
        Quote quote = find("get_image_quotes_cat_id1", "10", "1001");
        assertEquals("21", quote.getViews());
        assertEquals("6", quote.getDownloads());
    }

    @Test
    public void imageLoaderPutsAServedImageIntoTheView() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        AtomicReference<String> result = new AtomicReference<>();
        ImageLoader.with(RuntimeEnvironment.getApplication())
                .load(server.getApiUrl().replace("/api", "/images/frame_red.png"))
                .placeholder(R.drawable.cockcrow_ic_loading_gif)
                .into(view, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        result.set("success");
                    }

                    @Override
                    public void onError() {
                        result.set("error");
                    }
                });
        assertEquals("success", await(result));
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(240, bitmap.getWidth());
        assertEquals(Color.rgb(0xc6, 0x28, 0x28), bitmap.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(120, 160));
    }
}
