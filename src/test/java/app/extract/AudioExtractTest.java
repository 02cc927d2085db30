/*
 * Robolectric tests of the audio-extraction module, from the home tile to the finish page. A fake
 * media store backs the album query. makeVideo builds real input with the ffmpeg binary the app
 * itself locates, and extract drives ExtractActivity until its task and its timer have run.
 * Further tests cover leaving mid-extraction, a file that is not a video, the finish page's
 * buttons, the argument and file-name rules, and the static MusicPlayer, which stopPlayback stops
 * and detaches after every test.
 */
package app.extract;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.raldator.audio_extract.ExtractActivity;
import com.raldator.audio_extract.ExtractFinishActivity;
import com.raldator.audio_extract.extract.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.extract.util.ExtractConfig;
import app.extract.util.MusicPlayer;
import ws.schild.jave.process.ffmpeg.DefaultFFMPEGLocator;

import static com.vr9.cv62.tvl.TestSupport.findText;
import static com.vr9.cv62.tvl.TestSupport.follow;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.nextStarted;
import static com.vr9.cv62.tvl.TestSupport.startMain;
import static com.vr9.cv62.tvl.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioExtractTest {

    @After
    public void stopPlayback() {
        MusicPlayer.stop();
        MusicPlayer.completionListener = null;
    }

    /**
     * The device's media store, holding videos in a table that the album queries.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each provider instance creates its own in-memory database, because create(null) has no
         * file, so every test's store starts empty.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore ones: display name, file path, duration in
            // milliseconds and date added.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, duration INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the uri and passes the projection, selection and sort order straight to the
            // video table, so the caller's filter and ordering run as SQL.
            return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri with the new row id appended. A failed insert gives -1, which would
            // then appear as the appended id.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("video", null, values)));
        }

        /**
         * The tests only insert and query, so these stubs change nothing and report no type.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Inserts through the provider object itself rather than a resolver. It is the same instance
     * that setupContentProvider registered, so the album sees these rows.
     */
    static void addVideo(MediaStoreProvider store, String name, String path, long durationMillis, long added) {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("_data", path);
        values.put("duration", durationMillis);
        values.put("date_added", added);
        store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A one-second video with a 440 Hz sound track, made with the same ffmpeg the app runs.
     */
    static File makeVideo(String name) throws Exception {
        File video = new File(Files.createTempDirectory("videos").toFile(), name);
        // -nostdin stops ffmpeg from reading the test's standard input. Two lavfi sources supply a
        // 440 Hz tone and a blue 32x32 picture, -shortest ends output at the shorter one, and
        // yuv420p is the pixel format for the video stream.
        Process ffmpeg = new ProcessBuilder(new DefaultFFMPEGLocator().getExecutablePath(), "-nostdin",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-f", "lavfi", "-i", "color=c=blue:s=32x32:d=1",
                "-shortest", "-pix_fmt", "yuv420p", video.getPath()).redirectErrorStream(true).start();
        // Draining the merged output before waitFor stops ffmpeg from blocking on a full pipe.
        // Exit code 0 shows that the file was written.
        ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        return video;
    }

    /**
     * Starts the extraction of the picked video and waits for the task and the 5 s timer.
     */
    static ExtractActivity extract(File video, String name) throws Exception {
        // The picked video reaches ExtractActivity through this static field, the same field the
        // album pick fills.
        ExtractConfig.selectedPhoto = new Photo(name, Uri.fromFile(video), video.getPath(), 1000);
        ExtractActivity activity = Robolectric.buildActivity(ExtractActivity.class).setup().get();
        // Polls up to 300 rounds while the two flags still agree. Each round is 50 ms of real time
        // for the background extraction plus 50 ms of looper time for the timer, about 15 s at
        // most. The 5 s idle below then lets the remaining side finish.
        for (int i = 0; i < 300 && activity.timerFinished == activity.extracted; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void audioTileStopsAtTheRefusedModuleCheck() {
        MainActivity main = startMain();
        tap(main.findViewById(com.vr9.cv62.tvl.R.id.iv_tab_two));
        // The tile's module check is refused, so nothing starts and only the failure toast
        // appears.
        assertNull(nextStarted());
        assertNotNull(findText(ShadowToast.getLatestToast().getView(), "模块校验失败，请检查校验码"));
    }

    @Test
    public void albumListsShortVideosAndPickingOneOpensTheExtraction() throws Exception {
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Three videos are stored: clip (1 min, added 2), film (2 h, added 3) and old (1 s, added
        // 1). With the note row the list shows only 3 entries, so one video is filtered out, and
        // clip is the first video row.
        addVideo(store, "clip.mp4", "/sdcard/clip.mp4", 60_000, 2);
        addVideo(store, "film.mp4", "/sdcard/film.mp4", 2 * 3600_000, 3);
        addVideo(store, "old.mp4", "/sdcard/old.mp4", 1000, 1);
        BFYBaseActivity main = startMain();
        // Behind the module check: the grant callback that checkAndPick hands to the permission request.
        TextView note = new TextView(main);
        note.setText("已自动过滤大于30分钟视频");
        // The grant callback is invoked by reflection with the activity and the note. This skips
        // the module check and the permission prompt that come before it.
        Method grantCallback = ExtractLauncher.class.getDeclaredMethod("lambda$checkAndPick$0", BFYBaseActivity.class, TextView.class);
        grantCallback.setAccessible(true);
        grantCallback.invoke(null, main, note);

        EasyPhotosActivity album = follow(nextStarted());
        // The album's content is a single ListView. Each row holds a thumbnail at child 0 and the
        // name text at child 1.
        ListView list = (ListView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(note, list.getChildAt(0));
        assertEquals(3, list.getCount());
        View row = list.getChildAt(1);
        assertTrue(((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString().startsWith("clip.mp4"));
        ImageView thumbnail = (ImageView) ((ViewGroup) row).getChildAt(0);
        // A Glide target tag on the thumbnail shows that an image load was started for it.
        assertNotNull(thumbnail.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        // Clicking position 1 picks the first video row. The pick is stored in
        // ExtractConfig.selectedPhoto and ExtractActivity is started.
        list.performItemClick(row, 1, 0);
        idle();
        assertEquals("clip.mp4", ExtractConfig.selectedPhoto.name);
        assertEquals(ExtractActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void extractionWritesTheSoundTrackAsMp3AndOpensTheFinishPage() throws Exception {
        // The two dots matter: the mp3 name is cut at the first dot, so holiday.v2.mp4 becomes
        // holiday.mp3.
        File video = makeVideo("holiday.v2.mp4");
        File out = new File(Environment.getExternalStorageDirectory(), app.storage.DirUtil.getFolderName() + "/holiday.mp3");
        out.getParentFile().mkdirs();
        // A stale file with the target name is written first. The ID3 check afterwards shows that
        // the extraction replaced it at the same path.
        Files.write(out.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        ExtractActivity activity = extract(video, "holiday.v2.mp4");
        assertEquals(out.getPath(), ExtractConfig.audioPath);
        assertTrue(activity.extracted);
        byte[] head = new byte[3];
        System.arraycopy(Files.readAllBytes(out.toPath()), 0, head, 0, 3);
        // ffmpeg's MP3 output starts with an ID3 tag, so the first three bytes identify real
        // encoder output rather than the stale text.
        assertArrayEquals("ID3".getBytes(StandardCharsets.UTF_8), head);
        assertEquals(ExtractFinishActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingDuringTheExtractionOpensNoFinishPage() throws Exception {
        File video = makeVideo("trip.mp4");
        ExtractConfig.selectedPhoto = new Photo("trip.mp4", Uri.fromFile(video), video.getPath(), 1000);
        // Only create() runs, so the activity is destroyed straight from the created state while
        // its task is still going.
        ActivityController<ExtractActivity> controller = Robolectric.buildActivity(ExtractActivity.class).create();
        // Back, while ffmpeg is still running.
        controller.destroy();
        // get() waits for the background task to end. The 6 s idle then passes the 5 s timer, so
        // any finish-page start would already have happened before the asserts.
        controller.get().extractTask.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(controller.get().extracted);
        assertNull(nextStarted());
    }

    @Test
    public void aFileThatIsNoVideoReportsAnErrorAndStays() throws Exception {
        File notVideo = File.createTempFile("notes", ".txt");
        Files.write(notVideo.toPath(), "not a video".getBytes(StandardCharsets.UTF_8));
        List<String> errors = new ArrayList<>();
        ExtractConfig.selectedPhoto = new Photo("notes", Uri.fromFile(notVideo), notVideo.getPath(), 0);
        ExtractActivity activity = Robolectric.buildActivity(ExtractActivity.class).setup().get();
        // A name without a dot simply gets .mp3 appended: notes becomes notes.mp3 under
        // AudioExtract on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AudioExtract/notes.mp3").getPath(), ExtractConfig.audioPath);

        // A separate task runs the same arguments into notes.mp3.2.mp3, with a listener that
        // records which callback fires.
        app.task.ExtractTask task = new app.task.ExtractTask();
        task.setListener(new app.task.ExtractListener() {
            public void onProgress(Integer percent) {
            }

            public void onFinished(String outputPath) {
                errors.add("finished");
            }

            public void onError(String message) {
                errors.add(message);
            }
        });
        task.execute(ExtractConfig.buildExtractArgs(notVideo.getPath(), ExtractConfig.audioPath + ".2.mp3"));
        task.get();
        // Polls up to 100 rounds of 20 ms real time and 100 ms looper time, about 10 s simulated,
        // until an error has arrived and the activity's timer is done.
        for (int i = 0; i < 100 && (errors.isEmpty() || !activity.timerFinished); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Exactly one callback fired, and it was not onFinished, so the bad input ended in
        // onError.
        assertEquals(1, errors.size());
        assertFalse(errors.get(0).equals("finished"));
        assertTrue(activity.timerFinished);
        assertFalse(activity.extracted);
        assertNull(nextStarted());
    }

    @Test
    public void finishPagePlaysSharesAndGoesBack() throws Exception {
        ExtractConfig.audioPath = new File(Environment.getExternalStorageDirectory(), "AudioExtract/song.mp3").getPath();
        new File(ExtractConfig.audioPath).getParentFile().mkdirs();
        Files.write(new File(ExtractConfig.audioPath).toPath(), new byte[16]);
        // The MediaPlayer shadow plays only sources that have media info. This one lasts 3000 ms
        // with no preparation delay, so playback completes within the 4 s idle further down.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ExtractConfig.audioPath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ExtractFinishActivity page = Robolectric.buildActivity(ExtractFinishActivity.class).setup().get();
        assertEquals(ExtractConfig.audioPath, ((TextView) page.findViewById(R.id.tvPath)).getText().toString());

        TextView play = page.findViewById(R.id.tvPlay);
        // Each tap toggles between playing and paused, and the label changes with it. After the
        // third tap resumes, the track ends inside the 4 s idle and the label returns to the play
        // text.
        tap(play);
        assertTrue(MusicPlayer.player.isPlaying());
        assertEquals("暂停", play.getText().toString());
        tap(play);
        assertFalse(MusicPlayer.player.isPlaying());
        assertEquals("播放", play.getText().toString());
        tap(play);
        assertEquals("暂停", play.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("播放", play.getText().toString());

        // Sharing stops the player, leaving MusicPlayer.player null. It then wraps an ACTION_SEND
        // in a chooser, with the file given as a content uri from the app's FileProvider
        // authority.
        tap(page.findViewById(R.id.tvShare));
        Intent chooser = nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.vr9.cv62.tvl.fileprovider", stream.getAuthority());
        assertNull(MusicPlayer.player);

        tap(page.findViewById(R.id.tvBack));
        assertTrue(page.isFinishing());
    }

    @Test
    public void extractArgumentsAndMp3NamesFollowTheirRules() throws Exception {
        // Exactly three elements: -i, the input and the output, each one array entry, so no
        // splitting on spaces ever happens.
        assertArrayEquals(new String[]{"-i", "/v/a.mp4", "/o/a.mp3"}, ExtractConfig.buildExtractArgs("/v/a.mp4", "/o/a.mp3"));
        // A folder name with a space stays one argument.
        assertArrayEquals(new String[]{"-i", "/My Videos/a.mp4", "/o/a.mp3"}, ExtractConfig.buildExtractArgs("/My Videos/a.mp4", "/o/a.mp3"));
        File missing = new File("/nonexistent/video");
        // "abc" has no dot and gets .mp3 appended. "a.b.mp4" is cut at its first dot, giving
        // a.mp3. "..." is kept whole, because cutting at its leading dot would leave an empty
        // name, giving "....mp3".
        for (String[] nameAndMp3 : new String[][]{{"abc", "abc.mp3"}, {"a.b.mp4", "a.mp3"}, {"...", "....mp3"}}) {
            ExtractConfig.selectedPhoto = new Photo(nameAndMp3[0], Uri.fromFile(missing), missing.getPath(), 0);
            // The missing file matters only for its name. Each setup recomputes audioPath from
            // selectedPhoto.
            Robolectric.buildActivity(ExtractActivity.class).setup();
            assertTrue(ExtractConfig.audioPath.endsWith("/AudioExtract/" + nameAndMp3[1]));
        }
    }

    @Test
    public void musicPlayerTogglesTheSameFileAndStopsForGood() {
        List<String> completed = new ArrayList<>();
        // Records the path that is reported when playback stops.
        MusicPlayer.completionListener = completed::add;
        for (String path : new String[]{"/music/a.mp3", "/music/b.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        MusicPlayer.play("/music/a.mp3");
        assertTrue(MusicPlayer.player.isPlaying());
        // Playing the path that is already playing pauses it, and playing it again resumes it. A
        // different path switches to that file and plays it.
        MusicPlayer.play("/music/a.mp3");
        assertTrue(MusicPlayer.paused);
        MusicPlayer.play("/music/a.mp3");
        assertTrue(MusicPlayer.player.isPlaying());
        MusicPlayer.play("/music/b.mp3");
        assertEquals("/music/b.mp3", MusicPlayer.currentPath);
        assertTrue(MusicPlayer.player.isPlaying());

        // Switching from a to b reported nothing, and stop reports b once. stop releases the
        // player and clears currentPath, yet a later play still starts a fresh player.
        MusicPlayer.stop();
        assertEquals(List.of("/music/b.mp3"), completed);
        assertNull(MusicPlayer.player);
        assertEquals("", MusicPlayer.currentPath);
        MusicPlayer.play("/music/b.mp3");
        assertTrue(MusicPlayer.player.isPlaying());
    }
}
