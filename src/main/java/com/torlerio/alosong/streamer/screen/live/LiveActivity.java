/*
 * Runs the camera live-broadcast screen. It reads a stream, plus optional update info and a poster
 * path, from the launching intent, and configures a KSYStreamer from a StreamConfig built from the
 * stream's broadcast URL and key. A small state field (loading, preview, live, ended) is pushed to
 * the buttons and overlay pager by updateState, and the server calls in startStream and stopStream
 * move it between values. Chat uses an XMPPConnectionService bound in onStart and unbound in
 * onStop. A FragNavController built in onCreate hosts an edit panel that slides up and down.
 * Streamer encoder errors switch the encode method and restart the push after a delay.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlerio.alosong.streamer.base.BaseActivity;
import com.torlerio.alosong.streamer.base.BaseFragment;
import com.torlerio.alosong.streamer.b.listener.ChatListener;
import com.torlerio.alosong.streamer.chat.ChatAdapter;
import com.torlerio.alosong.streamer.chat.service.XMPPConnectionService;
import com.torlerio.alosong.streamer.databinding.CameraBaseBinding;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.Stream;
import com.torlerio.alosong.streamer.network.model.request.StreamUpdateRequest;
import com.torlerio.alosong.streamer.network.repository.StreamRepository;
import com.torlerio.alosong.streamer.widget.dialog.MessageDialog;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

import java.io.File;
import java.util.Locale;
import java.util.Timer;

import vn.alosong.streamer.app.R;

/**
 * The CheckResult suppression covers the Rx chains in startStream and stopStream, whose subscribe
 * results are not kept in a variable; their subscriptions are collected through doOnSubscribe
 * instead.
 */
@SuppressLint("CheckResult")
public class LiveActivity extends BaseActivity<CameraBaseBinding> {

    /**
     * Intent extra keys. ARG_STREAM is also the key under which finishWithStream returns the
     * stream in the result intent.
     */
    private final static String ARG_STREAM = "ARG_STREAM";
    private final static String ARG_STREAM_INFO = "ARG_STREAM_INFO";
    private final static String ARG_STREAM_POSTER = "ARG_STREAM_POSTER";
    /**
     * The screen states read by updateState. PREVIEW and LIVE are package-visible, unlike LOADING
     * and ENDED.
     */
    private static final int STATE_LOADING = 0;
    static final int STATE_PREVIEW = 1;
    static final int STATE_LIVE = 2;
    private static final int STATE_ENDED = 3;
    /**
     * A single final instance, because unbindService in onStop must receive the same connection
     * object that bindService got in onStart.
     */
    private final ServiceConnection serviceConnection = new LiveServiceConnection(this);
    /**
     * Stays null until onCreate builds it, so onBackPressed, onSaveInstanceState and
     * onTransactionChanged all check for null first.
     */
    FragNavController navController;

    /*
    * streaming
    */
    private KSYStreamer streamer;
    /**
     * Set to true by startStreamer and to false by stopStreamer.
     */
    private boolean streaming;
    /**
     * Created in initViews and used only to post the delayed restart. onDestroy clears it after
     * removing any pending callbacks.
     */
    private Handler uiHandler;
    /**
     * Created at most once by startStatsTimer and cancelled in onDestroy.
     */
    private Timer statusTimer;
    /**
     * Once set, a later hardware encoder error skips the software step and goes straight to the
     * compat method in handleHwEncoderError.
     */
    private boolean swEncoderFailed;
    private boolean hwEncoderFailed;
    private StreamConfig config;
    private GLSurfaceView previewView;
    TextView debugText;
    private ImageView closeButton;
    private ImageView flashButton;
    private ImageView changeCameraButton;
    private ImageView updateInfoButton;
    private Button startButton;
    private ImageView stopButton;
    LiveOverlayView overlayView;
    /**
     * Starts empty and is rebuilt as a whole on each updateDebugInfo call.
     */
    String debugInfo = "";
    /**
     * initViews replaces this default with LIVE or PREVIEW, depending on the stream's status.
     */
    int state = STATE_LOADING;

    /**
     * Replaced by the server's updated copy when stopStream succeeds, and that copy is what
     * finishWithStream returns.
     */
    MyStream stream;
    private String posterPath;
    /**
     * Null when the launching intent had no ARG_STREAM_INFO. It is passed unchanged to the
     * start-stream request.
     */
    private StreamUpdateRequest updateRequest;

    boolean pendingWelcome = true;
    /**
     * True from the start when the stream is already LIVE, and set by joinChat.
     */
    boolean chatJoined;
    /**
     * joinChat and leaveChat do nothing while this is null.
     */
    XMPPConnectionService xmppService;
    ChatAdapter chatAdapter;

    /**
     * Method references, so the streamer's info and error callbacks reach onStreamInfo and
     * onStreamError. configureStreamer registers them.
     */
    private KSYStreamer.OnInfoListener streamInfoListener =
            this::onStreamInfo;

    private KSYStreamer.OnErrorListener streamErrorListener =
            this::onStreamError;
    private ChatListener chatListener = new LiveChatMessageHandler(this);

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, for as long as the binding lasts.
     */
    private void bindXmppService() {
        bindService(new Intent(this, XMPPConnectionService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Must run before updateState and setupClickListeners, because both use the button fields
     * found here. The overlay sits on page 1 of a two-page pager whose page 0 is blank. Starting
     * at item 1 therefore shows the overlay, and swiping to page 0 clears the camera view.
     */
    private void setupViews() {
        previewView = findViewById(R.id.camera_preview);
        debugText = findViewById(R.id.tvDebug);
        closeButton = findViewById(R.id.btnClose);
        flashButton = findViewById(R.id.btnFlash);
        changeCameraButton = findViewById(R.id.btnChangeCamera);
        updateInfoButton = findViewById(R.id.btnUpdateInfo);
        startButton = findViewById(R.id.btnStartLiveStream);
        stopButton = findViewById(R.id.btnStopLive);
        // Has to exist before the adapter is set, because OverlayPagerAdapter.instantiateItem adds
        // this same view as page 1.
        overlayView = new LiveOverlayView(this);
        binding.overlayViewPager.setAdapter(new OverlayPagerAdapter());
        // A limit of 2 keeps both pages instantiated, so the overlay view is not destroyed and
        // re-added while paging.
        binding.overlayViewPager.setOffscreenPageLimit(2);
        binding.overlayViewPager.setCurrentItem(1);

        overlayView.setOnClickItemHeaderStreamListener(headerStreamListener);
        chatAdapter = new ChatAdapter(this);
        overlayView.getChatRecyclerView().setHasFixedSize(true);
        overlayView.getChatRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        overlayView.getChatRecyclerView().setAdapter(chatAdapter);
        refreshOverlay();
    }

    /**
     * Builds the launch intent. putExtra stores the keys even for null values, so intents built
     * here always pass the hasExtra checks in initViews, and null info or poster then stay null.
     */
    public static Intent createIntent(Context context, MyStream stream,
                                      StreamUpdateRequest info, String posterPath) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(ARG_STREAM, stream);
        intent.putExtra(ARG_STREAM_INFO, info);
        intent.putExtra(ARG_STREAM_POSTER, posterPath);
        return intent;
    }

    /**
     * A field initializer, so it is already set when setupViews registers it on the overlay.
     */
    private LiveOverlayHeaderView.HeaderStreamListener headerStreamListener =
            new HeaderClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initViews() {
        // The stream must be present. isLiveStatus, createConfig and the chat calls all
        // dereference it.
        stream = (MyStream) getIntent().getSerializableExtra(ARG_STREAM);
        if (getIntent().hasExtra(ARG_STREAM_INFO)) {
            updateRequest = (StreamUpdateRequest) getIntent().getSerializableExtra(ARG_STREAM_INFO);
        }
        if (getIntent().hasExtra(ARG_STREAM_POSTER)) {
            posterPath = getIntent().getStringExtra(ARG_STREAM_POSTER);
        }
        // Example: a status of "LIVE" gives STATE_LIVE with chat already joined; any other status,
        // null included, gives STATE_PREVIEW.
        state = isLiveStatus(stream) ? STATE_LIVE : STATE_PREVIEW;
        chatJoined = isLiveStatus(stream);
        setupViews();
        updateState();
        // The status bar and navigation bar color setters exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // Keeps the display on for as long as this window is shown, so the preview and broadcast
        // are not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        uiHandler = new Handler();
        // The streamer must exist before createConfig, configureStreamer and setupFilter,
        // because all of them configure it. The same goes for the click listeners, which use it.
        streamer = new KSYStreamer(this);
        config = createConfig();
        setupClickListeners();
        configureStreamer();
        setupFilter();
        // Both flags default to true in StreamConfig, so the streamer starts pushing to the RTMP
        // URL and the stats timer starts inside initViews, before any server-side start call.
        if (config.startOnOpen) {
            startStreamer();
        }
        if (config.startStatsOnOpen) {
            startStatsTimer();
        }
    }

    private LiveActivity.StreamConfig createConfig() {
        return new LiveActivity.StreamConfig(stream);
    }

    /**
     * Records chatJoined even when the service is not bound yet. The room is joined right away
     * only if xmppService is already set.
     */
    final void joinChat() {
        chatJoined = true;
        if (xmppService != null) {
            xmppService.joinRoom(stream.getId(), chatListener);
        }
    }

    /**
     * Leaves the room for the current stream id but does not reset chatJoined.
     */
    private void leaveChat() {
        if (xmppService != null) {
            xmppService.leaveRoom(stream.getId());
        }
    }

    /**
     * Uses the same four slide animations as createPopOptions.
     */
    private FragNavTransactionOptions createPushOptions() {
        FragNavTransactionOptions.Builder pushOptionsBuilder = FragNavTransactionOptions.newBuilder();
        pushOptionsBuilder.customAnimations(R.anim.anim_slide_right_to_left,
                R.anim.anim_slide_right_to_left_out,
                R.anim.anim_slide_left_to_right,
                R.anim.anim_slide_left_to_right_out);
        return pushOptionsBuilder.build();
    }

    /**
     * Setting LOADING first hides every button, so start cannot be tapped again while the request
     * is in flight. The server call gets the stream id, the optional poster file and the optional
     * update request. Its subscription goes into disposables, and LiveStartObserver receives the
     * result.
     */
    private void startStream() {
        state = STATE_LOADING;
        updateState();
        // posterPath comes from the optional ARG_STREAM_POSTER extra, so it is set only when the
        // caller passed one; without it no poster is sent.
        File posterFile = posterPath == null ? null : new File(posterPath);
        StreamRepository.getInstance()
                .startStream(this.stream.getId(), posterFile, this.updateRequest)
                .doOnSubscribe(disposable -> {
                    disposables.add(disposable);
                })
                .doOnDispose(() -> {
                    disposables.cleanUp();
                })
                .doFinally(() -> {
                })
                .subscribe(new LiveStartObserver(this));
    }

    private FragNavTransactionOptions createPopOptions() {
        FragNavTransactionOptions.Builder popOptionsBuilder = FragNavTransactionOptions.newBuilder();
        popOptionsBuilder.customAnimations(R.anim.anim_slide_right_to_left,
                R.anim.anim_slide_right_to_left_out,
                R.anim.anim_slide_left_to_right,
                R.anim.anim_slide_left_to_right_out);
        return popOptionsBuilder.build();
    }

    /**
     * The positive button is labelled cancel and closes the dialog without action. Any other
     * result stops the local streamer first and then asks the server to end the stream.
     */
    private void showStopConfirm() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitleText(getString(R.string.live_message_end_confirm_title));
        messageDialog.setMessage(getString(R.string.live_message_end_confirm_message));
        messageDialog.setPositiveButton(getString(R.string.cancel));
        messageDialog.setNegativeButton(getString(R.string.live_message_continue_confirm_action_stop),
                ContextCompat.getColor(this, R.color.colorDanger));
        messageDialog.setResultListener(which -> {
            if (which != Dialog.BUTTON_POSITIVE) {
                stopStreamer();
                stopStream();
            }
        });
        messageDialog.show();
    }

    /**
     * The null check makes repeated calls harmless. StatsTimerTask first runs one second after
     * scheduling and then every second after that, on the Timer's own background thread.
     */
    private void startStatsTimer() {
        if (statusTimer == null) {
            statusTimer = new Timer();
            statusTimer.schedule(new StatsTimerTask(this),
                    1000, 1000);
        }
    }

    private void unbindXmpp() {
        unbindService(serviceConnection);
    }

    /**
     * LOADING hides all buttons during the request. On success, the returned stream replaces the
     * field, the screen moves to ENDED, the chat room is left and the activity finishes with that
     * stream. On failure, the error is shown and the state goes back to LIVE, so the stop button
     * reappears.
     */
    private void stopStream() {
        state = STATE_LOADING;
        updateState();
        StreamRepository.getInstance()
                .stopStream(this.stream.getId())
                .doOnSubscribe(disposable -> {
                    disposables.add(disposable);
                })
                .doOnDispose(() -> {
                    disposables.cleanUp();
                })
                .doFinally(() -> {
                })
                .subscribe(updated -> {
                    this.stream = updated;
                    state = STATE_ENDED;
                    updateState();
                    refreshOverlay();
                    leaveChat();
                    finishWithStream(updated);
                }, error -> {
                    ErrorUtils.handleReadError(this, error);
                    state = STATE_LIVE;
                    updateState();
                });
    }

    /**
     * Does nothing before the streamer exists. The encode-method label follows the log texts used
     * elsewhere: 2 gives HW, 3 gives SW and any other value gives SW1. The default locale decides
     * the decimal separator of the two-decimal fps value.
     */
    final void updateDebugInfo() {
        if (streamer == null) {
            return;
        }
        String encodeMethod;
        switch (streamer.getVideoEncodeMethod()) {
            case 2:
                encodeMethod = "HW";
                break;
            case 3:
                encodeMethod = "SW";
                break;
            default:
                encodeMethod = "SW1";
        }

        debugInfo = String.format(Locale.getDefault(),
                " EncodeMethod=%s PreviewFps=%.2f \n " +
                        "RtmpHostIP()=%s DroppedFrameCount()=%d \n " +
                        "ConnectTime()=%dms DnsParseTime()=%dms \n " +
                        "UploadedKB()=%d EncodedFrames()=%d \n" +
                        " CurrentKBitrate=%d Version()=%s",
                encodeMethod, streamer.getPreviewFps(),
                streamer.getRtmpHostIP(), streamer.getDroppedFrameCount(),
                streamer.getConnectTime(), streamer.getDnsParseTime(),
                streamer.getUploadedKBytes(), streamer.getEncodedFrames(),
                streamer.getCurrentUploadKBitrate(), KSYStreamer.getVersion());
    }

    /**
     * Pushes the current stream into the overlay. stopStream calls it again after the stream field
     * is replaced.
     */
    final void refreshOverlay() {
        overlayView.bindStream(stream);
    }

    /**
     * PREVIEW shows close and start and hides the overlay pager. LIVE shows update-info and stop
     * and shows the pager. LOADING and ENDED set only the four buttons, so the pager keeps
     * whatever visibility it had before.
     */
    final void updateState() {
        switch (state) {

            case STATE_ENDED: {
                closeButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                updateInfoButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
            }
            break;
            case STATE_LOADING: {
                closeButton.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                updateInfoButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
            }
            break;
            case STATE_PREVIEW: {
                closeButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                updateInfoButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                binding.overlayViewPager.setVisibility(View.INVISIBLE);
            }
            break;
            case STATE_LIVE: {
                closeButton.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                updateInfoButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.VISIBLE);
                binding.overlayViewPager.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Starts pushing to the URL set in configureStreamer. restartAfterError posts this method with
     * a delay.
     */
    protected void startStreamer() {
        streamer.startStream();
        streaming = true;
    }

    protected void stopStreamer() {
        streamer.stopStream();
        streaming = false;
    }

    /**
     * Copies StreamConfig into the streamer. The URL is set only when non-empty, fps only when
     * above zero and audio bitrate only when above zero. The video bitrate is split into
     * three-quarters, the full value and one-quarter; with the default 3000 that is 2250, 3000 and
     * 750, using integer division.
     */
    protected void configureStreamer() {
        if (!TextUtils.isEmpty(config.rtmpUrl)) {
            streamer.setUrl(config.rtmpUrl);
        }
        streamer.setPreviewResolution(config.resolution, 0);
        streamer.setTargetResolution(config.resolution, 0);
        streamer.setEncodeMethod(config.encodeMethod);
        // hardware encoding
        if (config.encodeMethod == 2) {
            streamer.setVideoEncodeProfile(1);
        }
        if (config.previewFps > 0) {
            streamer.setPreviewFps(config.previewFps);
            streamer.setTargetFps(config.previewFps);
        }
        if (config.videoBitrate > 0) {
            streamer.setVideoKBitrate(config.videoBitrate * 3 / 4,
                    config.videoBitrate, config.videoBitrate / 4);
        }
        if (config.audioBitrate > 0) {
            streamer.setAudioKBitrate(config.audioBitrate);
        }
        // Orientation 0 locks landscape with a 90-degree rotation, and 1 locks portrait with none.
        // Any other value leaves both the activity orientation and the rotation unchanged.
        if (config.orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            streamer.setRotateDegrees(90);
        } else if (config.orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            streamer.setRotateDegrees(0);
        }
        streamer.setCameraFacing(config.cameraFacing);
        setPreviewDisplay();
        streamer.setOnInfoListener(streamInfoListener);
        streamer.setOnErrorListener(streamErrorListener);

        streamer.setEnableRepeatLastFrame(false);

        // setupFilter, which initViews calls right after this, sets the filter manager's filter
        // again by number.
        streamer.getImgTexFilterMgt().setFilter(
                new ImgBeautyProFilter(
                        streamer.getGLRender(), this, 2));
    }

    /**
     * Never calls super, so back never finishes the activity here. At the root fragment it only
     * slides a visible panel down; deeper in the stack it pops one fragment. Nothing happens while
     * navController is null.
     */
    @Override
    public void onBackPressed() {
        if (navController != null) {
            if (navController.isRootFragment()) {
                if (binding.layoutFragment.getVisibility() != View.GONE) {
                    slideDown(binding.layoutFragment);
                }
            } else {
                popFragment();
            }
        }
    }

    /**
     * The panel starts hidden. An empty plain Fragment is used as the root, so the stack always
     * has a base fragment for showFragment to replace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.layoutFragment.setVisibility(View.GONE);
        binding.toolBar.setOnClickItemIconToolbar(new LiveToolbarListener(this));
        FragNavController.Builder builder = FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(), R.id.container);
        builder.rootFragment(new Fragment());
        builder.transactionListener(new LiveFragmentSwitchListener(this));
        navController = builder.build();
    }

    /**
     * Pending delayed restarts are removed before the streamer is released, so startStreamer
     * cannot run on a released streamer from this handler. The streamer is assumed to be non-null
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (statusTimer != null) {
            statusTimer.cancel();
        }
        streamer.release();
    }

    /**
     * Pauses the camera and hides the overlay while the activity is not in the foreground.
     * resumeStreamer and showOverlay undo this in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseStreamer();
        overlayView.hideOverlay();
    }

    /**
     * Request code 1 matches the request made in checkPermissionsAndPreview. Only the first
     * result, the CAMERA entry, is checked before the preview starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                streamer.startCameraPreview();
            } else {
                Log.e("MainActivity", "No CAMERA or AudioRecord permission");
                Toast.makeText(this, "No CAMERA or AudioRecord permission",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each resume re-runs the permission check, so the preview starts again once permissions are
     * granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeStreamer();
        overlayView.showOverlay();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (navController != null) {
            navController.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindXmppService();
    }

    /**
     * Leaves the room before unbinding, while xmppService may still be set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        leaveChat();
        chatJoined = true;
        unbindXmpp();
    }

    /**
     * If the filter manager reports an error, a toast is shown and filter 0 is set in place of the
     * failed one.
     */
    protected void setupFilter() {
        streamer.getImgTexFilterMgt().setOnErrorListener(
                (filter, errno) -> {
                    Toast.makeText(this, "The current model does not support this filter", Toast.LENGTH_SHORT).show();
                    streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(),
                            0);
                });
        streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(),
                26
        );
    }

    /**
     * Steps down one encoder on each error. Example: the first error in method 2, which the logs
     * call HW, switches to 3 (SW). A later error in 3 sets swEncoderFailed and switches to 1
     * (SOFTWARE_COMPAT). After that, any new HW error goes straight to 1. An error while already
     * in method 1 changes nothing.
     */
    protected void handleHwEncoderError() {
        if ((streamer.getVideoEncodeMethod()
                == 2)) {
            hwEncoderFailed = true;
            if (swEncoderFailed) {
                streamer.setEncodeMethod(1);
                Log.e("MainActivity", "Got HW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {

                streamer.setEncodeMethod(3);
                Log.e("MainActivity", "Got HW encoder error, switch to SOFTWARE mode");
            }
        } else if ((streamer.getVideoEncodeMethod()
                == 3)) {
            swEncoderFailed = true;
            streamer.setEncodeMethod(1);
            Log.e("MainActivity", "Got SW encoder error, switch to SOFTWARE_COMPAT mode");
        }
    }

    /**
     * Stops the camera and switches to dummy audio capture while paused. resumeStreamer switches
     * real capture back on.
     */
    protected void pauseStreamer() {
        streamer.onPause();
        streamer.stopCameraPreview();
        streamer.setUseDummyAudioCapture(true);
    }

    /**
     * Camera preview resumes only through checkPermissionsAndPreview, so it waits for granted
     * permissions.
     */
    protected void resumeStreamer() {
        streamer.onResume();
        streamer.stopImageCapture();
        checkPermissionsAndPreview();
        streamer.setUseDummyAudioCapture(false);
    }

    /**
     * Moves the view down by the root layout's full height over 300 ms. HideViewAnimationListener
     * receives the view when the animation reports its events.
     */
    public void slideDown(View v) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
                binding.rootLayout.getHeight());
        anim.setDuration(300);
        anim.setAnimationListener(new HideViewAnimationListener(this, v));
        v.startAnimation(anim);
    }

    /**
     * Alpha is set to 0 before the view is made visible, and the view then moves up from one root
     * height below over 300 ms. ShowViewAnimationListener receives the view.
     */
    public void slideUp(View v) {
        v.setAlpha(0);
        v.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0,
                binding.rootLayout.getHeight(), 0);
        anim.setDuration(300);
        anim.setAnimationListener(new ShowViewAnimationListener(this, v));
        v.startAnimation(anim);
    }

    /**
     * One listener serves all six buttons by switching on the view id. Close finishes the activity
     * only in PREVIEW or ENDED. The flash button's tag holds the torch state: null means off and 1
     * means on. It is ignored when the torch is unsupported and reset by onStreamInfo when the
     * camera changes.
     */
    protected void setupClickListeners() {
        View.OnClickListener clickListener = view -> {
            switch (view.getId()) {
                case R.id.btnClose: {
                    //exit
                    if (state != STATE_LIVE && state != STATE_LOADING) {
                        finishWithStream(stream);
                    }
                }
                break;
                case R.id.btnFlash: {
                    // Toggle flash light
                    if (streamer.getCameraCapture().isTorchSupported()) {
                        if (flashButton.getTag() != null) {
                            streamer.getCameraCapture().toggleTorch(false);
                            flashButton.setTag(null);
                            flashButton.setImageResource(R.drawable.ic_flash_off);
                        } else {
                            streamer.getCameraCapture().toggleTorch(true);
                            flashButton.setTag(1);
                            flashButton.setImageResource(R.drawable.ic_flash_on);
                        }
                    }
                }
                break;
                case R.id.btnStartLiveStream:
                    //start stream
                    startStream();
                    break;
                case R.id.btnStopLive: {
                    //stop stream
                    showStopConfirm();
                }
                break;
                case R.id.btnChangeCamera: {
                    //Toggle front or back camera
                    streamer.getCameraCapture().switchCamera();
                }
                break;
                case R.id.btnUpdateInfo: {
                    //show update fragment
                    this.showFragment(StreamEditFragment.newInstance(this.stream));
                }
                break;
            }
        };
        closeButton.setOnClickListener(clickListener);
        flashButton.setOnClickListener(clickListener);
        changeCameraButton.setOnClickListener(clickListener);
        updateInfoButton.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
    }

    protected void setPreviewDisplay() {
        streamer.setDisplayPreview(previewView);
    }

    /**
     * Starts the preview only when both camera and audio permissions are granted. Below Android
     * 6.0 permissions cannot be requested at runtime, so a toast is shown instead. From 6.0 on,
     * four permissions are requested under code 1, and onRequestPermissionsResult handles the
     * answer.
     */
    protected void checkPermissionsAndPreview() {
        int hasCameraPer = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasRecordPer = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if ((hasCameraPer == PackageManager.PERMISSION_GRANTED &&
                hasRecordPer == PackageManager.PERMISSION_GRANTED)) {
            streamer.startCameraPreview();
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//for Android version < 6.0
            Log.e("MainActivity", "No CAMERA or AudioRecord permission, please check");
            Toast.makeText(this, "No CAMERA or AudioRecord permission, please check",
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(LiveActivity.this,
                    new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    1);
        }

    }

    /**
     * Returns null for a fragment that is not a BaseFragment, such as the plain root fragment, so
     * onTransactionChanged skips the toolbar data for it.
     */
    BaseFragment<?> asBaseFragment(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            return (BaseFragment<?>) fragment;
        }
        return null;
    }

    @Override
    public void popFragment() {
        navController.popFragment(createPushOptions());
    }

    public void pushFragment(Fragment fragment) {
        navController.pushFragment(fragment, createPopOptions());
    }

    /**
     * Ignored while the panel is already fully visible. Otherwise the stack is cleared, the root
     * is replaced with the given fragment and the panel slides up.
     */
    public void showFragment(Fragment fragment) {
        if (binding.layoutFragment.getVisibility() == View.VISIBLE) {
            return;
        }
        navController.clearStack();
        navController.replaceFragment(fragment);
        slideUp(binding.layoutFragment);
    }

    /**
     * Only logs and gives user feedback. The labels in the log texts name each code. The bandwidth
     * messages divide msg1 by 1000 for display. On 1002 the flash button is re-enabled only if the
     * new camera supports a torch, and it is reset to off with a null tag.
     */
    protected void onStreamInfo(int what, int msg1, int msg2) {
        Log.d("MainActivity", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
        switch (what) {
            case 0:
                Log.d("MainActivity", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                break;
            case 3001:
                Log.d("MainActivity", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                Toast.makeText(this, "Network not good!", Toast.LENGTH_SHORT).show();
                break;
            case 3002:
                Log.d("MainActivity", "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d("MainActivity", "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            case 1000:
                Log.d("MainActivity", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1002: {
                Log.d("MainActivity", "KSY_STREAMER_CAMERA_FACING_CHANGED");
                boolean torchSupported = streamer.getCameraCapture().isTorchSupported();
                flashButton.setEnabled(torchSupported);
                flashButton.setImageResource(R.drawable.ic_flash_off);
                flashButton.setTag(null);
            }
            break;
        }
    }

    /**
     * The literal-first equals gives false for a null status instead of throwing.
     */
    private boolean isLiveStatus(Stream stream) {
        return "LIVE".equals(stream.getStatus());
    }

    /**
     * Returns RESULT_OK with the given stream under ARG_STREAM, then finishes.
     */
    void finishWithStream(MyStream stream) {
        Intent intent = new Intent();
        intent.putExtra(ARG_STREAM, stream);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The toolbar shows a back icon after a push, or whenever the current stack holds more than
     * one fragment; otherwise it shows a close icon. Toolbar data is refreshed only when the
     * current fragment is a BaseFragment.
     */
    void onTransactionChanged(FragNavController.TransactionType type) {
        if (navController == null) {
            return;
        }
        BaseFragment<?> fragment = asBaseFragment(navController.getCurrentFrag());
        if (fragment != null) {
            binding.toolBar.setData(fragment);
        }
        if (type == FragNavController.TransactionType.PUSH) {
            binding.toolBar.setIconLeftToolbar(R.drawable.ic_back_48dp);
        } else if (navController.getCurrentStack().size() > 1) {
            binding.toolBar.setIconLeftToolbar(R.drawable.ic_back_48dp);
        } else {
            binding.toolBar.setIconLeftToolbar(R.drawable.ic_close_48dp);
        }
    }

    /**
     * Codes -2007, -2006, -2002 and -2001 only stop the camera preview, and -2005 and -2003 are
     * ignored. Any code not listed restarts the push after the delay in restartAfterError.
     */
    protected void onStreamError(int what, int msg1, int msg2) {
        Log.e("MainActivity", "streaming error: what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
        switch (what) {
            // video encoder errors: switch encoder, then restart
            case -1004:
            case -1003:
                handleHwEncoderError();
                restartAfterError(what);
                break;
            case -2007:
            case -2006:
                streamer.stopCameraPreview();
                break;
            case -2005:
                break;
            case -2003:
                break;
            case -2002:
            case -2001:
                streamer.stopCameraPreview();
                break;
            default:
                restartAfterError(what);
                break;
        }
    }

    /**
     * Stops the push at once and starts it again 3000 ms later through uiHandler, which onDestroy
     * clears.
     */
    protected void restartAfterError(int what) {
        stopStreamer();
        uiHandler.postDelayed(this::startStreamer, 3000);
    }

    /**
     * Only rtmpUrl comes from the stream. Every other field keeps the default shown, which
     * configureStreamer and initViews read.
     */
    public static class StreamConfig {
        public int cameraFacing = 1;
        public float previewFps = 30;
        public int videoBitrate = 3000;
        public int audioBitrate = 44;
        public String rtmpUrl;
        public int resolution = 720;
        public int orientation = 1;
        public int encodeMethod = 2;
        public boolean startOnOpen = true;
        public boolean startStatsOnOpen = true;

        /**
         * Requires a non-null broadcast URL. A base ending in a slash gets the key appended
         * directly; any other base gets a slash inserted, so base "x/app" and key "k" give
         * "x/app/k".
         */
        public StreamConfig(MyStream stream) {
            if (stream.getBroadcastUrl().endsWith("/")) {
                rtmpUrl = stream.getBroadcastUrl() + stream.getStreamKey();
            } else {
                rtmpUrl = stream.getBroadcastUrl() + "/" + stream.getStreamKey();
            }
        }
    }

    /**
     * Two pages: page 0 is a fresh blank view and page 1 is the shared overlayView.
     */
    private class OverlayPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            View view;
            if (position == 0) {
                view = new View(LiveActivity.this);
            } else {
                // A view can have only one parent, so the overlay is detached from any earlier
                // container before it is added again.
                if (overlayView.getParent() != null) {
                    ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                }
                view = overlayView;
            }
            container.addView(view, params);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the page view. The overlay object itself stays referenced by the
            // activity for reuse.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the offscreen limit and the starting item set in
            // setupViews.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, as returned by instantiateItem, so identity
            // comparison is enough.
            return view == object;
        }
    }


}
