/*
 * Runs a camera preview with face detection and matches one captured face against a remote face
 * search service, then marks the matched player in a list of teams. onCreate loads the team list,
 * builds the views and starts an asynchronous access-token request, and a delayed handler message
 * starts detection 500 ms later. The first tracked face of each round stops detection, is cropped,
 * saved to a file, Base64-encoded and posted along with the token and group id. The search reply
 * either updates a player's status and posts the whole list on EventBus, or picks an error
 * message, and a dialog then offers to restart detection or finish. The flags
 * mHasRequestFaceDetail and mDetectStoped hold state shared between the tracking callback, the
 * lifecycle methods and the dialog.
 */
package com.rennovan.activity.searchbyface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.ocr.ui.camera.CameraImageSource;
import com.baidu.ocr.ui.camera.ImageFrame;
import com.baidu.ocr.ui.camera.PermissionCallback;
import com.baidu.ocr.ui.camera.PreviewView;
import com.baidu.ocr.ui.camera.basecollect.DetectRegionProcessor;
import com.baidu.ocr.ui.camera.basecollect.FaceDetectManager;
import com.baidu.ocr.ui.camera.basecollect.FaceFilter;
import com.baidu.ocr.ui.camera.basecollect.FileUtil;
import com.baidu.ocr.ui.camera.basecollect.exception.FaceError;
import com.google.gson.Gson;
import com.miriria.tools.utils.LogUtils;
import com.net.nameVerifyUtil.APIService;
import com.net.nameVerifyUtil.AccessToken;
import com.net.nameVerifyUtil.DynamicParams;
import com.net.nameVerifyUtil.HttpUtil;
import com.net.nameVerifyUtil.exception.FaceException;
import com.rennovan.baidu.Config;
import com.rennovan.base.BaseActivity;
import com.rennovan.entry.PlayerDetailRootResultBean;
import com.util.ToastUtil;
import com.elderia.R;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for recognising a player by face within the teams passed in through the intent.
 */
public class SearchByFaceActivity extends BaseActivity {

    /**
     * The only message InnerHandler acts on; it calls start() once the views have had time to set
     * up.
     */
    private static final int MSG_INITVIEW = 1001;

    /**
     * Screen width and height in pixels, set by initScreen and used by start() to make the
     * detection region cover the whole screen.
     */
    private int mScreenW;
    private int mScreenH;

    private PreviewView previewView;
    private TextureView mTextureView;

    /**
     * Read from R.dimen.round in initScreen and applied as the paint stroke width.
     */
    private int mRound;//用于设置绘制线条的width,即更改人脸框的宽度

    /**
     * Added as a pre-processor of faceDetectManager in initView; start() gives it its detection
     * rectangle.
     */
    private DetectRegionProcessor cropProcessor = new DetectRegionProcessor();
    private FaceDetectManager faceDetectManager;
    private Paint paint = new Paint();

    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;

    /**
     * Face crops that feed the RecyclerView through scrollRunnable. stopDetectFace recycles every
     * bitmap in it and clears it.
     */
    private List<Bitmap> mList = new ArrayList<Bitmap>();

    /**
     * Set by stopDetectFace and cleared on restart. It starts false because the first start comes
     * from the delayed handler message, not from onResume.
     */
    private boolean mDetectStoped = false;

    //人脸帧索引
    private int mFrameIndex;

    /**
     * Teams, each holding zjPlayerVos. A player's status is set to 1 when the face search matches
     * their idCard.
     */
    private List<PlayerDetailRootResultBean> mPlayerRootList;

    /**
     * Stays null until the token callback returns a non-empty token. It is sent both in the query
     * string and as a form parameter.
     */
    private String mAccessToken = null;
    /**
     * Lets only the first tracked face of a round trigger a search. restartDetectFace clears it
     * when the user picks retry.
     */
    private boolean mHasRequestFaceDetail = false;

    /**
     * Maps search-service error codes to the messages shown in the retry dialog; a code that is
     * missing gets a generic retry message.
     */
    private HashMap<Integer, String> mErrorCodeMap;
    /**
     * Last dialog message picked from a search reply.
     */
    private String mFaceDialogMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored list comes from onSaveInstanceState and holds statuses already set to 1
        // earlier in this session.
        if (savedInstanceState != null) {
            mPlayerRootList = (List<PlayerDetailRootResultBean>) savedInstanceState.getSerializable("data");
        }
        setContentView(R.layout.activity_search_by_face);
        if (mPlayerRootList == null && getIntent().hasExtra("data")) {
            // The intent extra is read only when no saved list was restored, so the saved state
            // takes priority when both exist. Line 105 needs one of them to be present, or it throws a
            // NullPointerException.
            mPlayerRootList = (List<PlayerDetailRootResultBean>) getIntent().getSerializableExtra("data");
        }
        LogUtils.e(mPlayerRootList.toString());

        // The error map is built before detection can start, so it exists before any search
        // callback reads it.
        initErrorCodeMap();
        initTheView();
        initAccessToken();
    }


    /**
     * Fetches the access token asynchronously behind the progress dialog. mAccessToken is set only
     * when the result carries a non-empty token, and a null result, an empty token and onError all
     * end with the same failure toast.
     */
    private void initAccessToken() {
        progress.show();
        // The service is initialised with the application context before the token request that
        // relies on it.
        APIService.getInstance().init(getApplicationContext());
        APIService.getInstance().initAccessTokenWithAkSk(new com.net.nameVerifyUtil.OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                progress.dismiss();
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    ToastUtil.showShort("人脸识别启动成功");
                    mAccessToken = result.getAccessToken();
                    ToastUtil.showShort(result.getAccessToken());
                } else if (result != null) {
                    ToastUtil.showShort("人脸识别启动失败");
                } else {
                    ToastUtil.showShort("人脸识别启动失败");
                }
            }

            @Override
            public void onError(FaceException error) {
                progress.dismiss();
                ToastUtil.showShort("人脸识别启动失败");
            }
        }, Config.apiKey, Config.secretKey);
    }

    /**
     * faceDetectManager has to exist before initView, which attaches the image source and
     * listeners to it. The handler is created before the delayed MSG_INITVIEW is sent, so
     * detection starts roughly 500 ms after the views are built.
     */
    private void initTheView() {
        faceDetectManager = new FaceDetectManager(this);
        initScreen();
        initView();
        initRecy();
        mHandler = new InnerHandler(this);
        mHandler.sendEmptyMessageDelayed(MSG_INITVIEW, 500);
    }

    /**
     * Takes the display size from the default display metrics and the box stroke width from
     * resources.
     */
    private void initScreen() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenW = dm.widthPixels;
        mScreenH = dm.heightPixels;
        mRound = getResources().getDimensionPixelSize(R.dimen.round);
    }

    /**
     * Connects a CameraImageSource to the preview and the detection manager, registers the detect
     * and track listeners and the permission callback, and adds the crop pre-processor. It then
     * sets the preview scale and rotation, the camera facing, the screen brightness and the paint
     * style.
     */
    private void initView() {
        previewView = (PreviewView) findViewById(R.id.preview_view);
        mTextureView = (TextureView) findViewById(R.id.texture_view);
        mTextureView.setOpaque(false);
        mRecyclerview = findViewById(R.id.recyclerview);
        mTextureView.setKeepScreenOn(true);
        CameraImageSource cameraImageSource = new CameraImageSource(this);
        cameraImageSource.setPreviewView(previewView);
        faceDetectManager.setImageSource(cameraImageSource);
        faceDetectManager.setOnFaceDetectListener(new FaceDetectManager.OnFaceDetectListener() {
            @Override
            public void onDetectFace(int retCode, FaceInfo[] infos, ImageFrame frame) {
                LogUtils.e("onDetectFace :  retCode=" + retCode);
            }
        });
        faceDetectManager.setOnTrackListener(new FaceFilter.OnTrackListener() {
            @Override
            public void onTrack(final FaceFilter.TrackedModel trackedModel) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHasRequestFaceDetail) {
                            return;
                        }
                        mHasRequestFaceDetail = true;
                        showFrameX(trackedModel);
                    }
                });
            }
        });

        // When camera permission is needed it asks for CAMERA with request code 100 and returns
        // true.
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public boolean onRequestPermission() {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA},
                        100);
                return true;
            }
        };

        cameraImageSource.getCameraControl().setPermissionCallback(callback);
        cameraImageSource.getCameraControl().setPreviewView(previewView);
        faceDetectManager.addPreProcessor(cropProcessor);
        // Portrait preview fills the width and landscape preview fills the height.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            previewView.setScaleType(PreviewView.ScaleType.FIT_WIDTH);
        } else {
            previewView.setScaleType(PreviewView.ScaleType.FIT_HEIGHT);
        }
        // The current display rotation is handed to the camera control so the preview frames line
        // up with the screen.
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        cameraImageSource.getCameraControl().setDisplayOrientation(orientation);
        setCameraType(cameraImageSource);
        initBrightness();
        initPaint();
    }

    private void showFrame(final FaceFilter.TrackedModel trackedModel) {
        Canvas canvas = mTextureView.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (trackedModel != null) {  // 绘制人脸框
            FaceInfo info = trackedModel.getInfo();
            ImageFrame imageFrame = trackedModel.getImageFrame();
            imageFrame.retain();
            RectF rectF = new RectF(info.mCenter_x - 2 - info.mWidth * 3 / 5,
                    info.mCenter_y - 2 - info.mWidth * 3 / 5,
                    info.mCenter_x + 2 + info.mWidth * 3 / 5,
                    info.mCenter_y + 2 + info.mWidth * 3 / 5);
            previewView.mapFromOriginalRect(rectF);
            paint.setStrokeWidth(mRound);
            paint.setAntiAlias(true);
            canvas.drawRect(rectF, paint);

            if (trackedModel.meetCriteria()) {
                paint.setColor(Color.GREEN);
            }

            mFrameIndex++;
            Log.d("FaceDebug", "add face index is:" + mFrameIndex);

            if (mFrameIndex >= 10) {
                Bitmap faceBitmap = trackedModel.cropFace();

                //得到源图的大小
                ByteBuffer buffer = ByteBuffer.allocate(faceBitmap.getByteCount());
                faceBitmap.copyPixelsToBuffer(buffer);
                File file = FileUtil.save(this, faceBitmap);

                DynamicParams params = new DynamicParams();
                params.putParam("access_token", mAccessToken);
                params.putParam("image", FileBase64EncoderNew.imageToBase64(file.getPath()));
                params.putParam("liveness_control", "NORMAL");
                params.putParam("group_id_list", Config.groupID);
                params.putParam("image_type", "BASE64");


                HttpUtil.getInstance().searchPost("https://aip.baidubce.com/rest/2.0/face/v3/search?access_token=" + mAccessToken, mAccessToken, params, new OnResultListener<String>() {
                    @Override
                    public void onResult(String result) {
                        LogUtils.e("我尼玛", "对比结果==" + result);
                    }

                    @Override
                    public void onError(FaceError error) {
                        LogUtils.e("我尼玛", "对比结果==" + error.getErrorMessage());
                    }
                });

                if (faceBitmap != null) {
                    int size = mList.size();
                    if (size >= 6) {
                        Bitmap recycleBitmap = mList.get(size - 6);
                        if (recycleBitmap != null) {
                            recycleBitmap.recycle();
                            Log.d("FaceDebug", "recycle size is:" + size);
                        }
                    }
                    mList.add(faceBitmap);
                    Log.d("FaceDebug", "add face ok");
                    mHandler.postDelayed(scrollRunnable, 100);
                    mFrameIndex = 0;
                }
            }
        }
        mTextureView.unlockCanvasAndPost(canvas);
    }

    /**
     * Stops detection first so no new frames arrive while the request is in flight, then shows a
     * progress dialog and crops the tracked face. The crop is saved to a file because the Base64
     * encoder reads from a path. The search request carries the token, the image, NORMAL liveness
     * control, the configured group list and BASE64 as the image type.
     */
    private void showFrameX(final FaceFilter.TrackedModel trackedModel) {
        stopDetectFace();
        showProgress("人脸对比中...");
        Bitmap faceBitmap = trackedModel.cropFace();

        //得到源图的大小
        ByteBuffer buffer = ByteBuffer.allocate(faceBitmap.getByteCount());
        faceBitmap.copyPixelsToBuffer(buffer);
        File file = FileUtil.save(this, faceBitmap);

        DynamicParams params = new DynamicParams();
        params.putParam("access_token", mAccessToken);
        params.putParam("image", FileBase64EncoderNew.imageToBase64(file.getPath()));
        params.putParam("liveness_control", "NORMAL");
        params.putParam("group_id_list", Config.groupID);
        params.putParam("image_type", "BASE64");

        // Both callbacks close the progress dialog. Every outcome ends in a dialog, either here or
        // in parsePlayerDataList, and that dialog is the only way detection restarts apart from
        // onResume.
        HttpUtil.getInstance().searchPost("https://aip.baidubce.com/rest/2.0/face/v3/search?access_token=" + mAccessToken, mAccessToken, params, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                finishProgress();
                Gson gson = new Gson();
                // A reply with error_code 0 is handed to parsePlayerDataList, which shows its own
                // dialog, so the method returns early. For any other code the message comes from
                // mErrorCodeMap, or a generic retry message if the code is not in the map; for
                // example 222207 shows the matching "no matching user" text.
                FaceResultRootBean resultRoot = gson.fromJson(result, FaceResultRootBean.class);
                if (resultRoot != null) {
                    if (resultRoot.error_code == 0) {
                        parsePlayerDataList(resultRoot);
                        return;
                    } else {
                        if (mErrorCodeMap.containsKey(resultRoot.error_code)) {
                            mFaceDialogMsg = mErrorCodeMap.get(resultRoot.error_code);
                        } else {
                            mFaceDialogMsg = "人脸识别失败，是否重试？";
                        }
                    }
                } else {
                    // Covers a reply that Gson parses to null.
                    mFaceDialogMsg = "人脸识别失败，是否重试？";
                }

                LogUtils.e("我尼玛", "对比结果==" + result);
                showNextStepDialog(mFaceDialogMsg);
            }

            @Override
            public void onError(FaceError error) {
                finishProgress();
                LogUtils.e("我尼玛", "对比结果==" + error.getErrorMessage());
                showNextStepDialog("人脸识别失败，是否重试？");
            }
        });
    }

    /**
     * Confirm clears the request flag and restarts detection. Cancel closes the screen. The
     * parameter hides the field of the same name, so the text shown is always the argument passed
     * in.
     */
    private void showNextStepDialog(String mFaceDialogMsg) {
        baseShowAskDialog(mFaceDialogMsg, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartDetectFace();
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Reads only the first entry of user_list, so a successful reply must carry at least one user.
     * The score has to be above 80.0: a score of 80.0 takes the failure branch and 80.5 goes on to
     * the lookup. Each team is scanned for a player whose idCard equals the returned user_id, and
     * the inner loop breaks at the first such player. If that player's status is not 1, the name
     * is added to the message and status becomes 1. A player who already has status 1 leaves
     * isShowResult false, so the "no such player in the chosen team" message is shown.
     */
    private void parsePlayerDataList(FaceResultRootBean resultRoot) {
        String user_id = resultRoot.result.user_list.get(0).user_id;
        boolean isShowResult = false;
        StringBuffer mContentStringBuffer = new StringBuffer();
        if (resultRoot.result.user_list.get(0).score > 80.0d) {
            for (int i = 0; i < mPlayerRootList.size(); i++) {
                PlayerDetailRootResultBean detailRootResultBean = mPlayerRootList.get(i);
                // Several teams can hold the same idCard, and each match that is not yet at status
                // 1 adds its own success line.
                for (int j = 0; j < detailRootResultBean.zjPlayerVos.size(); j++) {
                    if (detailRootResultBean.zjPlayerVos.get(j).idCard.equals(user_id)) {
                        if (mPlayerRootList.get(i).zjPlayerVos.get(j).status != 1) {
                            mContentStringBuffer.append("扫描识别成功");
                            mContentStringBuffer.append("\n" + "球员姓名：");
                            mContentStringBuffer.append(mPlayerRootList.get(i).zjPlayerVos.get(j).playerName);
                            mPlayerRootList.get(i).zjPlayerVos.get(j).status = 1;
                            isShowResult = true;
                        }
                        break;
                    }
                }
            }
            if (isShowResult) {
                // The whole list is posted, with its statuses changed in place, only when at least
                // one player was newly marked.
                EventBus.getDefault().post(mPlayerRootList);
            } else {
                mContentStringBuffer.append("当前选择球队中无此球员！");
            }
        } else {
            mContentStringBuffer.append("人脸识别失败");
        }
        // Every path ends with the continue prompt, so the dialog's confirm button restarts
        // detection and cancel leaves the screen.
        mContentStringBuffer.append("\n是否继续？");
        showNextStepDialog(mContentStringBuffer.toString());
    }

    /**
     * Horizontal and reversed, with items stacked from the end, so the newest crop added to mList
     * sits at the start edge.
     */
    private void initRecy() {
        mRecyAdapter = new RecyAdapter(this);
        mLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, true);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mLayoutManager.setStackFromEnd(true);
        mRecyclerview.setAdapter(mRecyAdapter);
    }

    private void setCameraType(CameraImageSource cameraImageSource) {
        cameraImageSource.getCameraControl().setCameraFacing(0);
    }

    /**
     * Raises the screen brightness to 200 when it is below that and never lowers it.
     */
    private void initBrightness() {
        int brightness = BrightnessTools.getScreenBrightness(mActivity);
        if (brightness < 200) {
            BrightnessTools.setBrightness(this, 200);
        }
    }

    /**
     * Draws stroked green outlines; the stroke width comes from mRound.
     */
    private void initPaint() {
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Runs from InnerHandler after the delay. The detection region covers the full screen size
     * measured in initScreen.
     */
    private void start() {
        RectF rectF = new RectF(0, 0, mScreenW, mScreenH);
        cropProcessor.setDetectedRect(rectF);
        faceDetectManager.start();
    }

    /**
     * Restarts detection only if onStop or a search stopped it, and always refreshes the crop
     * list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onResumeRestartDetectFace();
    }

    /**
     * Stopping also recycles and clears every stored crop, so no bitmaps are kept while the screen
     * is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopDetectFace();
    }

    /**
     * Clearing the flag before restarting lets the next tracked face start a new search.
     */
    private void restartDetectFace() {
        mHasRequestFaceDetail = false;
        onResumeRestartDetectFace();
    }

    /**
     * The mDetectStoped check keeps faceDetectManager.start from running twice, once from the
     * handler and once from onResume.
     */
    private void onResumeRestartDetectFace() {
        if (mDetectStoped) {
            faceDetectManager.start();
            mDetectStoped = false;
        }
        mHandler.postDelayed(scrollRunnable, 10);
    }

    /**
     * Bitmaps are recycled before the list is cleared; skipping ones already recycled avoids
     * recycling twice.
     */
    private void stopDetectFace() {
        faceDetectManager.stop();
        mDetectStoped = true;
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = mList.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mList.clear();
    }

    /**
     * Closes a dialog that is still showing when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * The list is cast to Serializable for the extra, so the caller must pass a serializable List
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static void startAction(Activity activity, List<PlayerDetailRootResultBean> mPlayerRootList) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchByFaceActivity.class);
        intent.putExtra("data", (Serializable) mPlayerRootList);
        activity.startActivity(intent);
    }

    /**
     * Holds the activity through a WeakReference so a pending delayed message does not keep a
     * destroyed activity alive; when the reference has been cleared, the message is dropped.
     */
    private static class InnerHandler extends Handler {
        private WeakReference<SearchByFaceActivity> mWeakReference;

        public InnerHandler(SearchByFaceActivity activity) {
            mWeakReference = new WeakReference<SearchByFaceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == mWeakReference || null == mWeakReference.get()) {
                return;
            }
            SearchByFaceActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }

            if (null == msg) {
                return;
            }
            // MSG_INITVIEW is the only message that does anything; every other message is ignored.
            if (msg.what == MSG_INITVIEW) {
                activity.start();
            }
        }

    }

    /**
     * The scroll target is taken from the adapter's item count before the new data is set, so it
     * points at the last item the adapter already had. The adapter then gets mList and the list
     * view is redrawn.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecyAdapter == null) {
                return;
            }

            int lastItemPosition = mRecyAdapter.getItemCount() - 1;

            mRecyclerview.scrollToPosition(lastItemPosition);

            mRecyAdapter.setDatas(mList);
            mRecyclerview.invalidate();
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The player list is saved so that a recreated activity restores it in onCreate, with the
        // recognised statuses, ahead of the intent extra.
        outState.putSerializable("data", (Serializable) mPlayerRootList);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills the code-to-message map used for non-zero search replies. Some codes share the same
     * message, such as the server request failure text.
     */
    private void initErrorCodeMap() {
        mErrorCodeMap = new HashMap<>();
        mErrorCodeMap.put(222201, "服务端请求失败");
        mErrorCodeMap.put(222202, "图片中没有人脸");
        mErrorCodeMap.put(222203, "无法解析人脸");
        mErrorCodeMap.put(222204, "从图片的url下载图片失败");
        mErrorCodeMap.put(222205, "服务端请求失败");
        mErrorCodeMap.put(222206, "服务端请求失败");
        mErrorCodeMap.put(222207, "未找到匹配的用户");
        mErrorCodeMap.put(222208, "图片的数量错误");
        mErrorCodeMap.put(222209, "face token不存在");
        mErrorCodeMap.put(222210, "人脸库中用户下的人脸数目超过限制");
        mErrorCodeMap.put(222300, "人脸图片添加失败");
        mErrorCodeMap.put(222301, "获取人脸图片失败");
        mErrorCodeMap.put(222302, "服务端请求失败");
        mErrorCodeMap.put(222303, "获取人脸图片失败");
        mErrorCodeMap.put(223100, "操作的用户组不存在");
        mErrorCodeMap.put(223101, "该用户组已存在");
        mErrorCodeMap.put(223102, "该用户已存在");
        mErrorCodeMap.put(223103, "请确认您操作的用户已创建成功");
        mErrorCodeMap.put(223104, "请按照文档提示设置group_list参数");
        mErrorCodeMap.put(223105, "该人脸已存在");
        mErrorCodeMap.put(223106, "该人脸不存在");
        mErrorCodeMap.put(223110, "uid_list包含数量过多");
        mErrorCodeMap.put(223111, "目标用户组不存在");
        mErrorCodeMap.put(223112, "quality_conf格式不正确");
        mErrorCodeMap.put(223113, "人脸有被遮挡");
        mErrorCodeMap.put(223114, "人脸模糊");
        mErrorCodeMap.put(223115, "人脸光照不好");
        mErrorCodeMap.put(223116, "人脸不完整");
        mErrorCodeMap.put(223117, "app_list包含app数量过多");
        mErrorCodeMap.put(223118, "质量控制项错误");
        mErrorCodeMap.put(223119, "活体控制项错误");
        mErrorCodeMap.put(223120, "人脸对对比失败，请重试");
        mErrorCodeMap.put(223121, "质量检测未通过 左眼遮挡程度过高");
    }

    @Override
    protected void exMessage(int waht, Message msg) {

    }

    /**
     * Created in initRecy; scrollRunnable checks it for null because it can be posted from
     * onResume.
     */
    private RecyAdapter mRecyAdapter;
}
