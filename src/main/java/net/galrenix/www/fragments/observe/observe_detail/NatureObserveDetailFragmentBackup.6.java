package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.databinding.FragmentNatureobserveDetailBackupBinding;
import net.galrenix.www.etc.scrollview.ObservableScrollView;
import net.galrenix.www.etc.viewer.ImageViewerActivity;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.interfaces.onKeyBackPressedListener;

public class NatureObserveDetailFragmentBackup extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {
    private Context context;
    private Activity activity;
    private FragmentNatureobserveDetailBackupBinding binding;

    private NaverMapFragment naverMapFragment;
    public boolean isLikeThis = false;

    private ListView listReply;

    public ObservableScrollView scrollView;

    public HashMap observationHash;

    public ArrayList<HashMap> photoList;

    public ArrayList<HashMap> reqUserList;
    private TextView tvGood;
    private ImageView imgGood;

    public ArrayList<Liker> likerList;

    private int likeCount;

    private int moabogiCount;
    public boolean isMoabogiIt = false;

    private ArrayList<String> flickerImageUrlList = new ArrayList<>(); //참고자료 디테일 이미지사진 주소들 String list

    private long startingTimestamp = 0;

    /**
     * Clears the like state first, then lowers the count. The liker whose reg_name matches the
     * first reqUserList entry's name, ignoring case, is dropped. If several match, the last one
     * found is removed.
     */
    public void minusLikeCount() {
        unLikeThis();

        likeCount--;

        tvGood.setText(getString(R.string.main_nature_observe_detail_good) + " " + likeCount);

        // Passes the new count to the activity's static listener. It does nothing when no listener
        // is set.
        postLikeCountToList(likeCount, false);

        if (likerList != null) {
            Liker removeLiker = null;
            for (Liker liker : likerList) {
                // reqUserList must hold at least one entry with a "name" key, or this throws.
                if (liker.reg_name.equalsIgnoreCase(reqUserList.get(0).get("name").toString())) {
                    removeLiker = liker;
                }
            }
            if (removeLiker != null) likerList.remove(removeLiker);
        }
    }

    private void postLikeCountToList(int count, boolean isLikeThis) {
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeLike(count, isLikeThis);
        }
    }

    public void likeThis() {
        isLikeThis = true;
        imgGood.setSelected(true);
        tvGood.setTextColor(0xff1d2088);
    }

    public void unLikeThis() {
        isLikeThis = false;
        imgGood.setSelected(false);
        tvGood.setTextColor(0xff797979);
    }

    private void setMoabogiCount(String countText) {
        // Integer.valueOf throws NumberFormatException for text that is not a whole number.
        // Callers pass the counter's own decimal string.
        moabogiCount = Integer.valueOf(countText);
        binding.tvMoabogi.setText("모아보기 " + countText);
    }

    public void plusMoabogiCount() {
        moabogiCount++;
        setMoabogiCount("" + moabogiCount);
    }

    public void minusMoabogiCount() {
        moabogiCount--;
        setMoabogiCount("" + moabogiCount);
    }

    public void moabogiThis() {
        isMoabogiIt = true;
        binding.imgMoabogi.setSelected(true);
        binding.tvMoabogi.setTextColor(0xff1d2088);
    }

    public void unMoabogiThis() {
        isMoabogiIt = false;
        binding.imgMoabogi.setSelected(false);
        binding.tvMoabogi.setTextColor(0xff797979);
    }

    /**
     * If the dialog has been showing for under 800 ms, closing waits another 500 ms. Otherwise it
     * closes at once. With startingTimestamp still 0, the elapsed time is huge, so it always
     * closes immediately.
     */
    void dismissProgressDialog2() {
        if (!isAdded()) return;

        if (System.currentTimeMillis() - startingTimestamp < 800) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during the 500 ms delay, so this is
                    // checked again.
                    if (!isAdded()) return;

                    dismissLoadingDialog();
                }
            }, 500);
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Returns 0 when the theme does not resolve actionBarSize.
     */
    private int getToolbarHeight() {
        int toolbarHeight = 0;
        final TypedValue styledAttributes = new TypedValue();
        if (this.activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, styledAttributes, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(styledAttributes.data,getResources().getDisplayMetrics());

        }
        return toolbarHeight;
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * This is the gap between the full display height and the usable height. For example, real
     * 1920 px and usable 1794 px give 126 px. Below API 17 getRealMetrics is unavailable, so it
     * returns 0.
     */
    private int getSoftButtonsBarHeight() {
        int softButtonHeight = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int usableHeight = metrics.heightPixels;
            this.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;

            if (realHeight > usableHeight)
                softButtonHeight = realHeight - usableHeight;
        }
        return softButtonHeight;
    }

    /**
     * For sound observations, position indexes photoList directly and the sound URL is opened by
     * an external audio player.
     */
    public void onClickToShowImage(int position) {
        if ("Y".equals(observationHash.get("sound_yn"))) {
            String sound_url = photoList.get(position).get("sound_url").toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(sound_url), "audio/*");
            startActivity(intent);

        } else {
            ArrayList<String> imageArr = new ArrayList<>();
            // Only photos with an empty sound_url are collected. The viewer gets position
            // unchanged, as an index into this filtered list. Every photo needs both sound_url and
            // general_url keys, or toString() throws.
            for (HashMap<String, String> photo : photoList) {
                if (GalrenixTextUtil.isEmpty(photo.get("sound_url").toString()))
                    imageArr.add(photo.get("general_url").toString());
            }
            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
            intent.putStringArrayListExtra("imageNameArray", imageArr);
            intent.putExtra("imagePosition", position);
            getActivity().startActivity(intent);
        }
    }

    void scrollToBottom() {
        // The listener is never removed. Every later layout pass of listReply scrolls the scroll
        // view to the bottom again.
        listReply.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
    }

    public void setLocation(String lat, String lng) {
        // Coordinates that are null, empty, or the literal text "null" are ignored.
        // observationHash must then contain "order_code".
        if (lat != null &&
                lng != null &&
                !"null".equals(lng) &&
                !"null".equals(lat) &&
                !lat.isEmpty() &&
                !lng.isEmpty()) {
            if (isAdded()) {
                naverMapFragment.setOrderCode(observationHash.get("order_code").toString());
                naverMapFragment.setLocation(lat, lng);
            }
        }
    }

    private void showDialogDetailImageView(int position) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putStringArrayListExtra("imageNameArray", flickerImageUrlList);
        intent.putExtra("imagePosition", position);
        getActivity().startActivity(intent);
    }

    public class ReplyAdapter extends ArrayAdapter<ReplyData> {
        private static final String TAG = "ReplyAdapter";
        private int resource;
        private final Context context;
        private final ArrayList<ReplyData> replyDataList;
        public boolean isLoadFinish = false;

        private ViewHolder viewHolder;
        private class ViewHolder {
            LinearLayout linearContent;
            RelativeLayout linearWriterInfo;
            LinearLayout linearSuggest;
            CircleImageView imgWriterRoundImage;
            TextView tvWriterNameAndDate;
            TextView tvInfoMoE;
            TextView tvReport;
            TextView tvDelete;
            TextView tvReply;
            TextView tvModify;

            TextView tvContentComment;

            TextView tvSuggestComment;

            RelativeLayout relativeLayoutContainer;
            TextView tvGoodAndRecommand;
            ImageView imageView_more_people_add;
            TextView textView_more;

            TextView tvScientificName;
            TextView tvName;

            Button btnSelect;
        }

        /**
         * The row count comes from the list passed to the constructor.
         */
        public int getCount() {
            return replyDataList.size();
        }

        public ReplyAdapter(ArrayList<ReplyData> replyDataList, int resource, Context context) {
            super(context, resource, replyDataList);
            this.replyDataList = replyDataList;
            this.context = context;
            this.resource = resource;
        }
    }

    /**
     * Sizes the list to show all rows, each measured at most 300 dp wide. When end is 0, 80 px is
     * added. For example, 3 rows of 100 px with 2 px dividers give 300 + 4 + 80 = 384. Otherwise
     * the height is the larger of end and the content height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int end) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        float fWidth = listView.getResources().getDisplayMetrics().density * 300f;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(View.MeasureSpec.makeMeasureSpec((int) fWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (end == 0) {
            params.height = totalHeight + (listView.getDividerHeight()) * (listAdapter.getCount() - 1) + 80;
        } else {
            if (end < listView.getDividerHeight() * (listAdapter.getCount()-1) + totalHeight) {
                params.height = totalHeight + (listView.getDividerHeight()) * (listAdapter.getCount() - 1);
            }else {
                params.height = end;
            }
        }
        listView.setLayoutParams(params);
        listView.setFocusable(false);
    }

    /**
     * Sums the heights of the rows before position, which gives that row's top offset without
     * dividers. Position 0 gives 0.
     */
    public static int getSelectedItemHeight(ListView listView, int position) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return 0;

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        float fWidth = listView.getResources().getDisplayMetrics().density * 300f;
        for (int i = 0; i < position; i++) {
            view = listAdapter.getView(i, null, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(View.MeasureSpec.makeMeasureSpec((int) fWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * Pairs a reply with its prebuilt styled comment text.
     */
    public static class ReplyData {
        public Reply reply;

        public SpannableStringBuilder commentSpannable;
    }

    public interface MenuListener {
        void onMenuClick();
    }

    public interface DetailListener {
        void onDelete();
    }
}
