/*
 * Abstract base for the publish screens that supplies the sticker and layout machinery shared by
 * its subclasses. onCreateView sets up the task controller, host activity and screen width, which
 * later calls rely on. getAllStickerData runs one background request at a time; on completion it
 * passes the result to the subclass's onGetAllStickerDataTaskComplete and then refreshes the
 * sticker pager. stickerList is the list the pager adapter reads, so subclasses refill it in
 * place. Helpers also draw sticker views onto a bitmap, slide panels by animation and scroll a
 * horizontal list to a chosen item.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.StickerGridAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.mass.topicpublish.TopicPublishBaseFragment;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.StickerView;
import com.midenix.meila.widget.easing.EasingType;
import com.midenix.meila.widget.easing.Tweener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面的父类。
 */
public abstract class PublishFragment extends TopicPublishBaseFragment {
    public final String logTag = "TopicCommentPublishFragment";
    /** 贴纸屏幕高度 */
    public final int stickerLayoutHeight = MeilaApplication.instance.getResources().getDimensionPixelSize(R.dimen.px_250_w750);
    /** 滤镜屏幕高度 */
    public final int filterLayoutHeight = MeilaApplication.instance.getResources().getDimensionPixelSize(R.dimen.px_200_w750);
    /**
     * Tab ids compared in switchTab; there, any value other than the filter or sticker id means
     * the input tab.
     */
    public final int TAB_FILTER = 0;
    public final int TAB_STICKER = 2;
    public final int TAB_INPUT = 3;
    protected TopicpublishFragmentActivity.HeaderClickListener headerClickListener;
    protected TopicpublishFragmentActivity.SelectImageType publishType;
    protected TopicpublishFragmentActivity activity;
    /** 屏幕宽度 */
    protected int screenWidth;
    /** 分贴纸分组显示 */
    private StickerPagerAdapter stickerPagerAdapter;
    protected StickerTaskController stickerTaskController;
    /**
     * The pager adapter holds this same list by reference, so it must be cleared and refilled in
     * place rather than replaced for the pager to see new groups.
     */
    public List<StickersCover> stickerList = new ArrayList<StickersCover>();;

    /** 获取所有贴纸 */
    private class StickerTaskController {
        private StickerDataTask dataTask;
        /**
         * Guards against a second concurrent request: it is set when a task starts and cleared by
         * onStickersLoaded or by cancellation.
         */
        private boolean running = false;

        public StickerTaskController() {
            running = false;
        }

        public void cancleAllTask() {
            cancelGetAllStickerDataTask();
        }

        public void setGetAllStickerDataRunning(boolean running) {
            this.running = running;
        }

        /**
         * Does nothing while a request is in flight, so repeated calls during loading start only
         * one task.
         */
        public void getAllStickerData() {
            if (!running) {
                running = true;
                dataTask = new StickerDataTask();
                dataTask.execute();
            }
        }

        public void cancelGetAllStickerDataTask() {
            if (running || dataTask != null) {
                running = false;
                // cancel(true) may interrupt the background call, and a cancelled AsyncTask does
                // not run onPostExecute, so running is reset here rather than in onStickersLoaded.
                if (dataTask != null && dataTask.getStatus() != AsyncTask.Status.FINISHED) {
                    dataTask.cancel(true);
                    dataTask = null;
                }
            }
        }
    }

    /**
     * 加载所有贴纸信息
     */
    class StickerDataTask extends AsyncTask<Void, Integer, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult ret = null;
            // Any exception is turned into a fresh ServerResult, so onPostExecute still runs and
            // the subclass decides how to report the failure.
            try {
                ret = ServerApi.getAllStickers();
            }
            catch (Exception e) {
                ret = new ServerResult();
            }

            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onStickersLoaded(result);
        }

        /**
         * The subclass fills stickerList first, then the pager rebuilds from it, and only after
         * that may a new request start.
         */
        protected void onStickersLoaded(ServerResult result) {
            onGetAllStickerDataTaskComplete(result);
            if (stickerPagerAdapter != null)
                stickerPagerAdapter.notifyDataSetChanged();
            stickerTaskController.setGetAllStickerDataRunning(false);
        }
    }

    @Override
    public void resetData() {
    }

    @Override
    public void onBackPressed() {
    }

    public void setHeaderClickListner(TopicpublishFragmentActivity.HeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setType(TopicpublishFragmentActivity.SelectImageType publishType) {
        this.publishType = publishType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stickerTaskController = new StickerTaskController();
        activity = (TopicpublishFragmentActivity) getActivity();
        // Screen width in pixels, used for the square image area and the list divider widths.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Must run before subclass view setup, which reads activity and screenWidth.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void setLayoutParamsWithMargin(View view, int topMargin, int height) {
        // A negative topMargin places the view above its slot, so an animation can slide it down
        // into view.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
        param.topMargin = topMargin;
        view.setLayoutParams(param);
    }

    /**
     * 执行动画效果
     * 
     * @param view 要执行动画的布局及其子view
     * @param animStart 开始的位置
     * @param animEnd 结束的位置
     * @param isHideStickLayoyFromParent true:收起布局 false：展开布局
     */
    public void startAnimator(final View view, int animStart, int animEnd, final boolean isHideStickLayoyFromParent) {
        // Animates from animStart to animEnd over 300 ms with linear easing; the listener receives
        // the view, both end values and the hide flag.
        Tweener.glide(EasingType.Linear, (float) 300, android.animation.ValueAnimator.ofFloat(animStart, animEnd), new ViewHeightAnimationListener(this, view, animStart, animEnd, isHideStickLayoyFromParent)).start();

    }

    /**
     * 裁剪图片与贴纸的结合
     * 
     * @param bmp 原始图片
     * @param scale 缩放大小
     * @param stickerViewList 贴纸集合
     * @return 返回的图片
     */
    public Bitmap drawBitmap(Bitmap bmp, float scale, List<StickerView> stickerViewList) {

        if (bmp == null) {
            return null;
        }

        // A non-positive scale would make the ratio below infinite or negative, so the source
        // bitmap is returned as is.
        if (scale <= 0) {
            return bmp;
        }

        Bitmap returnBitmap = null;

        int w = bmp.getWidth();
        int h = bmp.getHeight();

        // Converts sticker-view coordinates to bitmap pixels: a 1080-px-wide bitmap with scale 540
        // gives bi 2, so a sticker at minX 100 is drawn at x 200 and its matrix is doubled.
        float bi = w / scale;

        returnBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // If no bitmap is allocated, the source is returned without stickers.
        if (returnBitmap == null) {
            return bmp;
        }

        Canvas canvas = new Canvas(returnBitmap);
        // Anti-aliasing and bitmap filtering smooth the scaled sticker edges.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The base image is drawn first so stickers layer on top of it in list order.
        canvas.drawBitmap(bmp, 0, 0, null);

        if (stickerViewList != null) {
            for (StickerView sv : stickerViewList) {
                Bitmap bm = sv.getBitmap();
                // A copy is scaled, so the sticker view's own matrix stays as shown and a later
                // call starts from it again.
                Matrix matrix = new Matrix(sv.getMarkMatrix());
                matrix.postScale(bi, bi);
                bm = ImageUtils.scaleWithMatrix(bm, matrix);
                float left = sv.getMinX();
                float top = sv.getMinY();
                canvas.drawBitmap(bm, left * bi, top * bi, new Paint());
            }
            canvas.save();
            canvas.restore();
        }

        return returnBitmap;
    }

    /**
     * offest is the number of item widths from the list start to one item short of the screen
     * middle, so subtracting it brings the chosen item's right edge to the middle, ignoring
     * dividers. With a 1080 px screen and 186 px items, offest is 1080/186/2 - 1 ≈ 1.903, so
     * position 5 scrolls to 186 × 3.097 ≈ 576 px.
     */
    public void moveCoverSticker(HorizontalListView lv, int position) {
        final int itemWidth = activity.getResources().getDimensionPixelSize(R.dimen.px_186_w750);

        int total = screenWidth;

        double offest = 0d;
        // A zero item width leaves offest at 0 and avoids dividing by zero.
        if (itemWidth > 0) {
            offest = total * 1d / itemWidth / 2d - 1d;
        }

        double dValue = itemWidth * ((double) position - offest);
        int left = (int) dValue;
        // Early positions give a negative offset, which is clamped to 0 so the list never scrolls
        // before its start.
        if (left >= 0) {
            lv.scrollTo(left);
        }
        else {
            lv.scrollTo(0);
        }
    }

    public void initStickerViewPager(ViewPager vp) {
        // Item clicks go to a StickerSelectListener bound to this fragment; the adapter reads
        // stickerList directly.
        stickerPagerAdapter = new StickerPagerAdapter(new StickerSelectListener(this), stickerList);
        vp.setAdapter(stickerPagerAdapter);
        vp.setOnPageChangeListener(new StickerPageChangeListener(this));
    }

    /**
     * 启动加载所有贴纸任务
     */
    public void getAllStickerData() {
        // Null before onCreateView has run, in which case nothing is loaded.
        if (stickerTaskController != null) {
            stickerTaskController.getAllStickerData();
        }
    }

    public void onAuthOk(final String token, final String uid, final long expiresIn, final String openType) {

    }

    /**
     * Runs on the main thread after the sticker request finishes, with a result that may signal
     * failure; implementations refill stickerList here.
     */
    public abstract void onGetAllStickerDataTaskComplete(ServerResult result);

    public abstract void switchSubSticker(int subClassIndex);

    /**
     * 添加贴纸
     */
    public abstract StickerItem addSticker(Bitmap bmp, StickerItem sticker);

    /**
     * 设置贴纸pageradapter
     */
    class StickerPagerAdapter extends PagerAdapter {
        private List<StickersCover> stickers;
        OnStickerItemClickListener itemClickListener;

        public StickerPagerAdapter(OnStickerItemClickListener itemClickListener, List<StickersCover> stickers) {
            this.stickers = stickers;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getCount() {
            return stickers == null ? 0 : stickers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns and
            // destroyItem removes.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View view = null;
            // Out-of-range positions add nothing to the container.
            if (stickers != null && position >= 0 && position < stickers.size()) {
                final StickersCover stickersCover = stickers.get(position);
                view = LayoutInflater.from(activity).inflate(R.layout.item_substicker_pageradapter_item, null);
                HorizontalListView lv_sub_sticker = (HorizontalListView) view.findViewById(R.id.lv_sub_sticker_img);

                if (stickersCover != null) {
                    // Every page gets an adapter over the whole group list, narrowed to this
                    // page's group by changeSubSticker(position).
                    final StickerGridAdapter adapter = new StickerGridAdapter(activity, stickers);
                    adapter.changeSubSticker(position);
                    lv_sub_sticker.setAdapter(adapter);
                    // The divider is 5.3% of the screen width, for example 57 px on a 1080 px
                    // screen.
                    lv_sub_sticker.setDividerWidth((int) (screenWidth * 0.053));
                    lv_sub_sticker.setOnItemClickListener(new StickerGridItemClickListener(this, adapter, position, stickersCover));
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * 贴纸点击监听事件。
     */
    public interface OnStickerItemClickListener {
        public void onItemClickListener(int classId, int pos, StickersCover stickersCover, StickerItem stickerItem);
    }
}
