/*
 * Binds the views of the fragment_mission_detail_summary layout to typed, non-null fields so
 * callers can reach each child without their own lookups. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up every expected id in a fixed order. At the first lookup that
 * returns null it stops and throws with that view's resource name, so a binding object exists only
 * when all views were found. After construction nothing changes: every field is final and the
 * object holds no other state.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import gun0912.tedbottompicker.view.TedSquareImageView;

import me.chensir.expandabletextview.ExpandableTextView;

import net.galrenix.www.R;

/**
 * Meets the ViewBinding contract by returning from getRoot the RelativeLayout that bind received.
 * One instance belongs to one inflated view tree, and its fields are strong references, so holding
 * the binding keeps every referenced view reachable.
 */
public final class FragmentMissionDetailSummaryBinding implements ViewBinding {
    @NonNull
    public final ImageView btnCamera;

    @NonNull
    public final Button btnInputReply;

    /**
     * Typed as LinearLayout although the name starts with btn, as btnMissionIn is, while
     * btnMissionTalkMore is a TextView. The type follows the layout element, so only methods of
     * that class are available through the field.
     */
    @NonNull
    public final LinearLayout btnMissioNoticeAll;

    @NonNull
    public final Button btnMissionAdvice;

    @NonNull
    public final LinearLayout btnMissionIn;

    @NonNull
    public final TextView btnMissionTalkMore;

    @NonNull
    public final Button btnShare;

    @NonNull
    public final CheckBox cbMissionNotice;

    @NonNull
    public final EditText etInputReply;

    @NonNull
    public final ImageView imgApproval;

    @NonNull
    public final ImageView imgBiologicalType;

    @NonNull
    public final ImageView imgMissionParticipation;

    @NonNull
    public final ImageView imgMissionTalkFaq;

    @NonNull
    public final TedSquareImageView imgRepresentation;

    @NonNull
    public final ImageView imgSelected;

    @NonNull
    public final CircleImageView imgSummaryWriter;

    @NonNull
    public final ImageView imgUploadInThisMission;

    @NonNull
    public final FrameLayout layProgress;

    @NonNull
    public final LinearLayout linearBiological;

    @NonNull
    public final LinearLayout linearInfo;

    @NonNull
    public final LinearLayout linearInputReply;

    @NonNull
    public final LinearLayout linearMissionNoticeCheck;

    /**
     * Found through the id linear_Mission_Talk, which does not match this field's name. Renaming
     * that layout id means changing the lookup in bind.
     */
    @NonNull
    public final LinearLayout linearMissionTalk;

    @NonNull
    public final LinearLayout linearNatureObserve;

    @NonNull
    public final LinearLayout linearParticipants;

    @NonNull
    public final LinearLayout linearWriter;

    @NonNull
    public final ListView missionSummaryListview;

    @NonNull
    public final ListView missionSummaryNoticeListview;

    @NonNull
    public final LinearLayout noticeLayout;

    /**
     * Not found by id: bind fills it with the root view itself cast to RelativeLayout. It is
     * therefore the same object that getRoot returns.
     */
    @NonNull
    public final RelativeLayout relativeParent;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Found through the id swipe_container rather than an id spelled like this field.
     */
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvAreaContent;

    @NonNull
    public final TextView tvBiological;

    @NonNull
    public final TextView tvBiologicalType;

    /**
     * The layout element with id tvContent must be an ExpandableTextView or a subclass, because
     * bind assigns the lookup result to this type.
     */
    @NonNull
    public final ExpandableTextView tvContent;

    @NonNull
    public final TextView tvMissionIn;

    @NonNull
    public final TextView tvMissionNotice;

    @NonNull
    public final TextView tvMissionParticipation;

    @NonNull
    public final TextView tvMissionTalk;

    @NonNull
    public final TextView tvObservation;

    @NonNull
    public final TextView tvObservationCount;

    @NonNull
    public final TextView tvOpenedDate;

    @NonNull
    public final TextView tvOpenedDateContent;

    @NonNull
    public final TextView tvParticipants;

    @NonNull
    public final TextView tvParticipantsCount;

    @NonNull
    public final TextView tvRelative;

    @NonNull
    public final TextView tvRelativeContent;

    @NonNull
    public final TextView tvSummaryEmail;

    @NonNull
    public final TextView tvSummaryTitle;

    @NonNull
    public final TextView tvSummaryWriter;

    @NonNull
    public final TextView tvTerm;

    @NonNull
    public final TextView tvTermContent;

    @NonNull
    public final View viewLine;

    /**
     * Found through the id view_line_01; viewLine02 likewise uses view_line_02, while the other
     * divider fields use camel-case ids.
     */
    @NonNull
    public final View viewLine01;

    @NonNull
    public final View viewLine02;

    @NonNull
    public final View viewLine2;

    @NonNull
    public final View viewLine3;

    @NonNull
    public final View viewLine4;

    @NonNull
    public final View viewLine6;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null.
     * Arguments are positional and many share a type, for example dozens of TextViews. Swapping
     * two same-typed arguments in bind's call would still compile but would leave fields pointing
     * at the wrong views.
     */
    private FragmentMissionDetailSummaryBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnCamera, @NonNull Button btnInputReply,
            @NonNull LinearLayout btnMissioNoticeAll, @NonNull Button btnMissionAdvice,
            @NonNull LinearLayout btnMissionIn, @NonNull TextView btnMissionTalkMore,
            @NonNull Button btnShare, @NonNull CheckBox cbMissionNotice,
            @NonNull EditText etInputReply, @NonNull ImageView imgApproval,
            @NonNull ImageView imgBiologicalType, @NonNull ImageView imgMissionParticipation,
            @NonNull ImageView imgMissionTalkFaq, @NonNull TedSquareImageView imgRepresentation,
            @NonNull ImageView imgSelected, @NonNull CircleImageView imgSummaryWriter,
            @NonNull ImageView imgUploadInThisMission, @NonNull FrameLayout layProgress,
            @NonNull LinearLayout linearBiological, @NonNull LinearLayout linearInfo,
            @NonNull LinearLayout linearInputReply, @NonNull LinearLayout linearMissionNoticeCheck,
            @NonNull LinearLayout linearMissionTalk, @NonNull LinearLayout linearNatureObserve,
            @NonNull LinearLayout linearParticipants, @NonNull LinearLayout linearWriter,
            @NonNull ListView missionSummaryListview, @NonNull ListView missionSummaryNoticeListview,
            @NonNull LinearLayout noticeLayout, @NonNull RelativeLayout relativeParent,
            @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
            @NonNull TextView tvArea, @NonNull TextView tvAreaContent,
            @NonNull TextView tvBiological, @NonNull TextView tvBiologicalType,
            @NonNull ExpandableTextView tvContent, @NonNull TextView tvMissionIn,
            @NonNull TextView tvMissionNotice, @NonNull TextView tvMissionParticipation,
            @NonNull TextView tvMissionTalk, @NonNull TextView tvObservation,
            @NonNull TextView tvObservationCount, @NonNull TextView tvOpenedDate,
            @NonNull TextView tvOpenedDateContent, @NonNull TextView tvParticipants,
            @NonNull TextView tvParticipantsCount, @NonNull TextView tvRelative,
            @NonNull TextView tvRelativeContent, @NonNull TextView tvSummaryEmail,
            @NonNull TextView tvSummaryTitle, @NonNull TextView tvSummaryWriter,
            @NonNull TextView tvTerm, @NonNull TextView tvTermContent, @NonNull View viewLine,
            @NonNull View viewLine01, @NonNull View viewLine02, @NonNull View viewLine2,
            @NonNull View viewLine3, @NonNull View viewLine4, @NonNull View viewLine6) {
        // Every field is assigned exactly once here, as final fields require. Adding a view means
        // adding a field, a parameter, an assignment, a lookup in bind and an argument in bind's
        // constructor call, all in matching positions.
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.btnInputReply = btnInputReply;
        this.btnMissioNoticeAll = btnMissioNoticeAll;
        this.btnMissionAdvice = btnMissionAdvice;
        this.btnMissionIn = btnMissionIn;
        this.btnMissionTalkMore = btnMissionTalkMore;
        this.btnShare = btnShare;
        this.cbMissionNotice = cbMissionNotice;
        this.etInputReply = etInputReply;
        this.imgApproval = imgApproval;
        this.imgBiologicalType = imgBiologicalType;
        this.imgMissionParticipation = imgMissionParticipation;
        this.imgMissionTalkFaq = imgMissionTalkFaq;
        this.imgRepresentation = imgRepresentation;
        this.imgSelected = imgSelected;
        this.imgSummaryWriter = imgSummaryWriter;
        this.imgUploadInThisMission = imgUploadInThisMission;
        this.layProgress = layProgress;
        this.linearBiological = linearBiological;
        this.linearInfo = linearInfo;
        this.linearInputReply = linearInputReply;
        this.linearMissionNoticeCheck = linearMissionNoticeCheck;
        this.linearMissionTalk = linearMissionTalk;
        this.linearNatureObserve = linearNatureObserve;
        this.linearParticipants = linearParticipants;
        this.linearWriter = linearWriter;
        this.missionSummaryListview = missionSummaryListview;
        this.missionSummaryNoticeListview = missionSummaryNoticeListview;
        this.noticeLayout = noticeLayout;
        this.relativeParent = relativeParent;
        this.scrollView = scrollView;
        this.swipeContainer = swipeContainer;
        this.tvArea = tvArea;
        this.tvAreaContent = tvAreaContent;
        this.tvBiological = tvBiological;
        this.tvBiologicalType = tvBiologicalType;
        this.tvContent = tvContent;
        this.tvMissionIn = tvMissionIn;
        this.tvMissionNotice = tvMissionNotice;
        this.tvMissionParticipation = tvMissionParticipation;
        this.tvMissionTalk = tvMissionTalk;
        this.tvObservation = tvObservation;
        this.tvObservationCount = tvObservationCount;
        this.tvOpenedDate = tvOpenedDate;
        this.tvOpenedDateContent = tvOpenedDateContent;
        this.tvParticipants = tvParticipants;
        this.tvParticipantsCount = tvParticipantsCount;
        this.tvRelative = tvRelative;
        this.tvRelativeContent = tvRelativeContent;
        this.tvSummaryEmail = tvSummaryEmail;
        this.tvSummaryTitle = tvSummaryTitle;
        this.tvSummaryWriter = tvSummaryWriter;
        this.tvTerm = tvTerm;
        this.tvTermContent = tvTermContent;
        this.viewLine = viewLine;
        this.viewLine01 = viewLine01;
        this.viewLine02 = viewLine02;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
        this.viewLine4 = viewLine4;
        this.viewLine6 = viewLine6;
    }

    /**
     * Returns the exact view passed to bind, not a copy. The return type is narrowed to
     * RelativeLayout because bind casts the root to that class before constructing.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Kept private and exposed only through getRoot, unlike the child views, which are public
     * fields.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Inflates with no parent and without attaching. With no container, the inflater has nothing
     * to build layout params from, so the root's layout_ attributes in the XML have no effect
     * until the caller adds the view with params of its own.
     */
    @NonNull
    public static FragmentMissionDetailSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches to parent, then binds. Both inflate overloads end in bind, so
     * they share its missing-view check.
     */
    @NonNull
    public static FragmentMissionDetailSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attachToParent is true. The parent is still given
        // so layout params are generated from it. Attaching is done separately below because, when
        // the inflater attaches, it returns the parent rather than the inflated root, and bind
        // needs the root.
        View root = inflater.inflate(R.layout.fragment_mission_detail_summary, parent, false);
        // With attachToParent true and a null parent, addView is called on null and throws
        // NullPointerException, so a parent is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching. If a view is missing, the exception is thrown after root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds the expected ids, not only one produced by inflate, for
     * example a root inflated elsewhere from the same layout. The root itself must be a
     * RelativeLayout. Each found view must also be of its declared class, since findViewById's
     * generic result is cast on assignment and a different class throws ClassCastException.
     */
    @NonNull
    public static FragmentMissionDetailSummaryBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed and the code after the block can name it.
        int id;
        // The labeled block gives all failures one exit. Any null lookup breaks to the code after
        // it, while success returns from inside, so the final throw is reached only when a view is
        // missing.
        missingId: {
            // Each step sets id before its lookup, in field order, so the first missing view
            // decides the message. For example, if both tvArea and viewLine6 were absent, the
            // error names tvArea, because the lookups after it never run.
            id = R.id.btnCamera;
            // findViewById searches the root and all of its descendants and returns the first
            // match it meets. If an id appears twice in the tree, only one of those views is
            // bound.
            ImageView btnCamera = rootView.findViewById(id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.btnInputReply;
            Button btnInputReply = rootView.findViewById(id);
            if (btnInputReply == null) {
                break missingId;
            }

            id = R.id.btnMissioNoticeAll;
            LinearLayout btnMissioNoticeAll = rootView.findViewById(id);
            if (btnMissioNoticeAll == null) {
                break missingId;
            }

            id = R.id.btnMissionAdvice;
            Button btnMissionAdvice = rootView.findViewById(id);
            if (btnMissionAdvice == null) {
                break missingId;
            }

            id = R.id.btnMissionIn;
            LinearLayout btnMissionIn = rootView.findViewById(id);
            if (btnMissionIn == null) {
                break missingId;
            }

            id = R.id.btnMissionTalkMore;
            TextView btnMissionTalkMore = rootView.findViewById(id);
            if (btnMissionTalkMore == null) {
                break missingId;
            }

            id = R.id.btnShare;
            Button btnShare = rootView.findViewById(id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.cbMissionNotice;
            CheckBox cbMissionNotice = rootView.findViewById(id);
            if (cbMissionNotice == null) {
                break missingId;
            }

            id = R.id.etInputReply;
            EditText etInputReply = rootView.findViewById(id);
            if (etInputReply == null) {
                break missingId;
            }

            id = R.id.imgApproval;
            ImageView imgApproval = rootView.findViewById(id);
            if (imgApproval == null) {
                break missingId;
            }

            id = R.id.imgBiologicalType;
            ImageView imgBiologicalType = rootView.findViewById(id);
            if (imgBiologicalType == null) {
                break missingId;
            }

            id = R.id.imgMissionParticipation;
            ImageView imgMissionParticipation = rootView.findViewById(id);
            if (imgMissionParticipation == null) {
                break missingId;
            }

            id = R.id.imgMissionTalkFaq;
            ImageView imgMissionTalkFaq = rootView.findViewById(id);
            if (imgMissionTalkFaq == null) {
                break missingId;
            }

            // Like imgSummaryWriter and tvContent, this field has a library view type, so the
            // layout must declare that exact class or a subclass for the assignment to succeed.
            id = R.id.imgRepresentation;
            TedSquareImageView imgRepresentation = rootView.findViewById(id);
            if (imgRepresentation == null) {
                break missingId;
            }

            id = R.id.imgSelected;
            ImageView imgSelected = rootView.findViewById(id);
            if (imgSelected == null) {
                break missingId;
            }

            id = R.id.imgSummaryWriter;
            CircleImageView imgSummaryWriter = rootView.findViewById(id);
            if (imgSummaryWriter == null) {
                break missingId;
            }

            id = R.id.imgUploadInThisMission;
            ImageView imgUploadInThisMission = rootView.findViewById(id);
            if (imgUploadInThisMission == null) {
                break missingId;
            }

            id = R.id.layProgress;
            FrameLayout layProgress = rootView.findViewById(id);
            if (layProgress == null) {
                break missingId;
            }

            id = R.id.linearBiological;
            LinearLayout linearBiological = rootView.findViewById(id);
            if (linearBiological == null) {
                break missingId;
            }

            id = R.id.linearInfo;
            LinearLayout linearInfo = rootView.findViewById(id);
            if (linearInfo == null) {
                break missingId;
            }

            id = R.id.linearInputReply;
            LinearLayout linearInputReply = rootView.findViewById(id);
            if (linearInputReply == null) {
                break missingId;
            }

            id = R.id.linearMissionNoticeCheck;
            LinearLayout linearMissionNoticeCheck = rootView.findViewById(id);
            if (linearMissionNoticeCheck == null) {
                break missingId;
            }

            // Uses the underscored id linear_Mission_Talk; the field it fills is named
            // linearMissionTalk.
            id = R.id.linear_Mission_Talk;
            LinearLayout linearMissionTalk = rootView.findViewById(id);
            if (linearMissionTalk == null) {
                break missingId;
            }

            id = R.id.linearNatureObserve;
            LinearLayout linearNatureObserve = rootView.findViewById(id);
            if (linearNatureObserve == null) {
                break missingId;
            }

            id = R.id.linearParticipants;
            LinearLayout linearParticipants = rootView.findViewById(id);
            if (linearParticipants == null) {
                break missingId;
            }

            id = R.id.linearWriter;
            LinearLayout linearWriter = rootView.findViewById(id);
            if (linearWriter == null) {
                break missingId;
            }

            id = R.id.missionSummaryListview;
            ListView missionSummaryListview = rootView.findViewById(id);
            if (missionSummaryListview == null) {
                break missingId;
            }

            id = R.id.missionSummaryNoticeListview;
            ListView missionSummaryNoticeListview = rootView.findViewById(id);
            if (missionSummaryNoticeListview == null) {
                break missingId;
            }

            id = R.id.noticeLayout;
            LinearLayout noticeLayout = rootView.findViewById(id);
            if (noticeLayout == null) {
                break missingId;
            }

            // relativeParent takes the root through a cast instead of a lookup. A root of another
            // class passes every earlier lookup and fails here with ClassCastException rather than
            // with the missing-view error.
            RelativeLayout relativeParent = (RelativeLayout) rootView;

            id = R.id.scrollView;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // The id is swipe_container, so a missing view here is reported under that name, not
            // swipeContainer.
            id = R.id.swipe_container;
            SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.tvArea;
            TextView tvArea = rootView.findViewById(id);
            if (tvArea == null) {
                break missingId;
            }

            id = R.id.tvAreaContent;
            TextView tvAreaContent = rootView.findViewById(id);
            if (tvAreaContent == null) {
                break missingId;
            }

            id = R.id.tvBiological;
            TextView tvBiological = rootView.findViewById(id);
            if (tvBiological == null) {
                break missingId;
            }

            id = R.id.tvBiologicalType;
            TextView tvBiologicalType = rootView.findViewById(id);
            if (tvBiologicalType == null) {
                break missingId;
            }

            id = R.id.tvContent;
            ExpandableTextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvMissionIn;
            TextView tvMissionIn = rootView.findViewById(id);
            if (tvMissionIn == null) {
                break missingId;
            }

            id = R.id.tvMissionNotice;
            TextView tvMissionNotice = rootView.findViewById(id);
            if (tvMissionNotice == null) {
                break missingId;
            }

            id = R.id.tvMissionParticipation;
            TextView tvMissionParticipation = rootView.findViewById(id);
            if (tvMissionParticipation == null) {
                break missingId;
            }

            id = R.id.tvMissionTalk;
            TextView tvMissionTalk = rootView.findViewById(id);
            if (tvMissionTalk == null) {
                break missingId;
            }

            id = R.id.tvObservation;
            TextView tvObservation = rootView.findViewById(id);
            if (tvObservation == null) {
                break missingId;
            }

            id = R.id.tvObservationCount;
            TextView tvObservationCount = rootView.findViewById(id);
            if (tvObservationCount == null) {
                break missingId;
            }

            id = R.id.tvOpenedDate;
            TextView tvOpenedDate = rootView.findViewById(id);
            if (tvOpenedDate == null) {
                break missingId;
            }

            id = R.id.tvOpenedDateContent;
            TextView tvOpenedDateContent = rootView.findViewById(id);
            if (tvOpenedDateContent == null) {
                break missingId;
            }

            id = R.id.tvParticipants;
            TextView tvParticipants = rootView.findViewById(id);
            if (tvParticipants == null) {
                break missingId;
            }

            id = R.id.tvParticipantsCount;
            TextView tvParticipantsCount = rootView.findViewById(id);
            if (tvParticipantsCount == null) {
                break missingId;
            }

            id = R.id.tvRelative;
            TextView tvRelative = rootView.findViewById(id);
            if (tvRelative == null) {
                break missingId;
            }

            id = R.id.tvRelativeContent;
            TextView tvRelativeContent = rootView.findViewById(id);
            if (tvRelativeContent == null) {
                break missingId;
            }

            id = R.id.tvSummaryEmail;
            TextView tvSummaryEmail = rootView.findViewById(id);
            if (tvSummaryEmail == null) {
                break missingId;
            }

            id = R.id.tvSummaryTitle;
            TextView tvSummaryTitle = rootView.findViewById(id);
            if (tvSummaryTitle == null) {
                break missingId;
            }

            id = R.id.tvSummaryWriter;
            TextView tvSummaryWriter = rootView.findViewById(id);
            if (tvSummaryWriter == null) {
                break missingId;
            }

            id = R.id.tvTerm;
            TextView tvTerm = rootView.findViewById(id);
            if (tvTerm == null) {
                break missingId;
            }

            id = R.id.tvTermContent;
            TextView tvTermContent = rootView.findViewById(id);
            if (tvTermContent == null) {
                break missingId;
            }

            // Typed as plain View, so any element class with this id is accepted; only its
            // presence is checked.
            id = R.id.viewLine;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // The underscored ids view_line_01 and view_line_02 fill viewLine01 and viewLine02.
            id = R.id.view_line_01;
            View viewLine01 = rootView.findViewById(id);
            if (viewLine01 == null) {
                break missingId;
            }

            id = R.id.view_line_02;
            View viewLine02 = rootView.findViewById(id);
            if (viewLine02 == null) {
                break missingId;
            }

            id = R.id.viewLine2;
            View viewLine2 = rootView.findViewById(id);
            if (viewLine2 == null) {
                break missingId;
            }

            id = R.id.viewLine3;
            View viewLine3 = rootView.findViewById(id);
            if (viewLine3 == null) {
                break missingId;
            }

            id = R.id.viewLine4;
            View viewLine4 = rootView.findViewById(id);
            if (viewLine4 == null) {
                break missingId;
            }

            id = R.id.viewLine6;
            View viewLine6 = rootView.findViewById(id);
            if (viewLine6 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The arguments must follow the
            // constructor's parameter list position by position.
            return new FragmentMissionDetailSummaryBinding((RelativeLayout) rootView, btnCamera,
                    btnInputReply, btnMissioNoticeAll, btnMissionAdvice, btnMissionIn,
                    btnMissionTalkMore, btnShare, cbMissionNotice, etInputReply, imgApproval,
                    imgBiologicalType, imgMissionParticipation, imgMissionTalkFaq, imgRepresentation,
                    imgSelected, imgSummaryWriter, imgUploadInThisMission, layProgress,
                    linearBiological, linearInfo, linearInputReply, linearMissionNoticeCheck,
                    linearMissionTalk, linearNatureObserve, linearParticipants, linearWriter,
                    missionSummaryListview, missionSummaryNoticeListview, noticeLayout,
                    relativeParent, scrollView, swipeContainer, tvArea, tvAreaContent, tvBiological,
                    tvBiologicalType, tvContent, tvMissionIn, tvMissionNotice,
                    tvMissionParticipation, tvMissionTalk, tvObservation, tvObservationCount,
                    tvOpenedDate, tvOpenedDateContent, tvParticipants, tvParticipantsCount,
                    tvRelative, tvRelativeContent, tvSummaryEmail, tvSummaryTitle, tvSummaryWriter,
                    tvTerm, tvTermContent, viewLine, viewLine01, viewLine02, viewLine2, viewLine3,
                    viewLine4, viewLine6);
        }
        // getResourceName turns the numeric id into its full resource name, made of package, type
        // and entry, so the message identifies the view by name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so neither bind nor the inflate methods declare it. A
        // caller that wants to recover from a layout without one of these views must catch it
        // explicitly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
