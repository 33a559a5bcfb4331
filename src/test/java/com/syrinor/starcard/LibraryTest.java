/*
 * Unit tests for shared helpers: how RespondObserver turns server answers and exceptions into
 * success or error calls, plus ResponseMapper, request signing, storage sizes and directory text,
 * the task scheduler, MIME and JSON helpers, and PageMultipleStatusView. Recorder logs each
 * callback as text, so a whole sequence can be compared as one list string.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParseException;
import com.syrinor.starcard.api.ApiClient;
import com.syrinor.starcard.api.rx.RespondObserver;
import com.syrinor.starcard.api.rx.ResponseMapper;
import com.syrinor.starcard.business.loan.common.SignUtils;
import com.syrinor.starcard.callback.PageStateView;
import com.syrinor.starcard.entities.RespondInfo;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.MimeTypeUtils;
import com.syrinor.starcard.util.StorageUtils;
import com.syrinor.starcard.view.PageMultipleStatusView;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Success is logged as ok:data and errors as code:message.
     */
    static class Recorder extends RespondObserver<String> {
        final List<String> events = new ArrayList<>();

        @Override
        protected void onSuccess(String s) {
            events.add("ok:" + s);
        }

        @Override
        protected void onError(int errorCode, String msg) {
            events.add(errorCode + ":" + msg);
        }
    }

    private static RespondInfo<String> respond(int code, String msg, String data) {
        RespondInfo<String> info = new RespondInfo<>();
        info.setCode(code);
        info.setMsg(msg);
        info.setData(data);
        return info;
    }

    @Test
    public void respondObserverMapsAnswersAndEachErrorKind() {
        Recorder ok = new Recorder();
        // Code 0 reaches onSuccess with the data.
        Observable.just(respond(0, "", "data")).subscribe(ok);
        assertEquals("[ok:data]", ok.events.toString());

        Recorder refused = new Recorder();
        final List<String> states = new ArrayList<>();
        refused.withLoadingView(new PageStateView() {
            @Override
            public void showLoading() {
                states.add("loading");
            }

            @Override
            public void showContent() {
                states.add("content");
            }

            @Override
            public void showError() {
                states.add("error");
            }
        });
        // A non-zero code goes to onError with the server message, and the attached state view
        // sees loading at subscribe and then error.
        Observable.just(respond(5, "余额不足", null)).subscribe(refused);
        assertEquals("[5:余额不足]", refused.events.toString());
        assertEquals("[loading, error]", states.toString());

        // Each exception type maps to its own ApiClient code and message; InterruptedException
        // counts as a connect timeout, and anything not listed as unknown. The message is also
        // toasted and the observer disposed.
        Object[][] kinds = {
                {new ConnectException(), ApiClient.CODE_CONNECT_ERROR, "网络连接失败，请检查网络"},
                {new InterruptedException(), ApiClient.CODE_CONNECT_TIMEOUT, "连接超时，请稍后重试"},
                {new JsonParseException("bad"), ApiClient.CODE_PARSE_ERROR, "数据解析错误"},
                {new SocketTimeoutException(), ApiClient.CODE_REQUEST_TIMEOUT, "请求超时，请稍后重试"},
                {new IllegalStateException(), ApiClient.CODE_UNKNOWN_ERROR, "未知错误"},
        };
        for (Object[] kind : kinds) {
            Recorder failed = new Recorder();
            Observable.<RespondInfo<String>>error((Throwable) kind[0]).subscribe(failed);
            assertEquals("[" + kind[1] + ":" + kind[2] + "]", failed.events.toString());
            assertEquals(kind[2], TestSupport.lastToast());
            assertTrue(failed.isDisposed());
        }
    }

    @Test
    public void responseMapperPassesDataOnlyForNonNegativeCodes_andTheServerErrorOtherwise() throws Exception {
        ResponseMapper<String, String> mapper = new ResponseMapper<String, String>() {
            @Override
            protected Observable<RespondInfo<String>> mapData(String data) {
                // This returns the data's length as text, so "abcd" becomes "4".
                return Observable.just(respond(0, "", "" + data.length()));
            }
        };
        assertEquals("4", mapper.apply(respond(0, "", "abcd")).blockingFirst().getData());
        Recorder refused = new Recorder();
        // A negative code bypasses mapData and reaches the observer as the server's code and
        // message.
        Observable.just(respond(-1, "签名错误", "abcd")).flatMap(mapper).subscribe(refused);
        assertEquals("[-1:签名错误]", refused.events.toString());
    }

    @Test
    public void signatureIsMd5OfSortedPairsAndKey() throws Exception {
        JSONObject params = new JSONObject().put("b", "张").put("a", "1");
        // Keys are sorted and joined as key=value with &, then &key= and the secret are appended.
        // For example, {b:张, a:1} with key k signs "a=1&b=张&key=k" in the given charset.
        assertEquals(SignUtils.md5Hex("a=1&b=张&key=k", "GBK"), SignUtils.buildSignature(params, "k", "GBK"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.md5Hex("abc", "UTF-8"));
    }

    @Test
    public void storageSizesAndDirectoryDescriptions() throws Exception {
        // Negative sizes read as 0B; 63488 is 62 × 1024 and 2621440 is 2.5 × 1024 × 1024, both
        // shown with two decimals.
        assertEquals("0B", StorageUtils.formatSize(-5));
        assertEquals("512B", StorageUtils.formatSize(512));
        assertEquals("62.00KB", StorageUtils.formatSize(63488));
        assertEquals("2.50MB", StorageUtils.formatSize(2621440));
        File dir = folder.newFolder("d");
        assertEquals("空文件夹", StorageUtils.describeDirectory(dir));
        new File(dir, "sub").mkdir();
        new File(dir, "a.txt").createNewFile();
        // The dot file is not counted, so sub, a.txt and .hidden give one folder and one file.
        new File(dir, ".hidden").createNewFile();
        assertEquals("1 个文件夹, 1 个文件", StorageUtils.describeDirectory(dir));
    }

    @Test
    public void schedulerRunsTasksAfterItsDelayUntilStopped() throws Exception {
        java.util.concurrent.CountDownLatch ran = new java.util.concurrent.CountDownLatch(1);
        com.syrinor.starcard.task.TaskScheduler scheduler = com.syrinor.starcard.task.TaskScheduler.getInstance();
        scheduler.addTask(ran::countDown);
        // The task runs once the scheduler's delay has passed; 15 seconds is only the upper bound
        // the test waits.
        assertTrue(scheduler.startScheduling());
        assertTrue(ran.await(15, java.util.concurrent.TimeUnit.SECONDS));
        // Stopping it keeps the singleton from scheduling on into later tests.
        scheduler.stopAll();
    }

    @Test
    public void mimeTypesAndJson() {
        assertEquals("application/vnd.android.package-archive", MimeTypeUtils.getMimeType("apk"));
        // A number comes back as its plain digits, and a nested object as compact JSON text.
        assertEquals("13800000000", JsonUtils.getString("{\"m\":13800000000}", "m"));
        assertEquals("{\"a\":1}", JsonUtils.getString("{\"u\":{\"a\":1}}", "u"));
        // A missing key gives an empty string, and parseArray on an object gives null.
        assertEquals("", JsonUtils.getStringValue("{}", "m"));
        assertNull(JsonUtils.parseArray("{}", String.class));
    }

    @Test
    public void statusViewShowsOneStateAtATime_alsoAfterReattaching() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        PageMultipleStatusView status = new PageMultipleStatusView(activity);
        View content = new View(App.getInstance());
        status.addView(content);
        activity.setContentView(status);
        // showError hides the content and reports STATUS_ERROR; showContent brings the content
        // back.
        status.showError();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(PageMultipleStatusView.STATUS_ERROR, status.getCurrentViewStatus());
        status.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());

        // Removing and re-adding the view reattaches it. showError afterwards still leaves two
        // children, with the error view visible at index 0 and the content hidden, so the error
        // view is not added twice.
        android.view.ViewGroup parent = (android.view.ViewGroup) status.getParent();
        parent.removeView(status);
        parent.addView(status);
        status.showError();
        assertEquals(2, status.getChildCount());
        assertEquals(View.VISIBLE, status.getChildAt(0).getVisibility());
        assertEquals(View.GONE, content.getVisibility());
    }
}
