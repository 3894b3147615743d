/*
 * Shows one labelled text field per MissionAddItem under a title and hands the edited values back
 * when the dialog closes. Callers chain setTitle, setAddItemList and setOnClickListener before
 * showDialog. onCreateView then builds a row for each item, with the field pre-filled from its
 * reg_text. OK and Cancel both only dismiss, so values are gathered in onDismiss either way: each
 * field's text goes into item_value of the matching item, and the items are passed to
 * Listener.onDismiss. Those items are the caller's own objects, since the list is kept by
 * reference.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.server.domain.MissionAddItem;

public class MissionItemDialog extends AppCompatDialogFragment {

    @BindView(R.id.linearLayout_container)
    LinearLayout linearLayout_container;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.scrollView_container)
    ScrollView scrollView_container;

    Unbinder unbinder;

    String title;

    private Listener listener;

    private ArrayList<MissionAddItem> missionAddItemList;

    public static MissionItemDialog newInstance() {
        return new MissionItemDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_nature_mission_upload_add_item, null);
        unbinder = ButterKnife.bind(this, rootView);

        // The rows are built while the view is created, so they exist for onResume and onDismiss.
        // missionAddItemList and title must be set before showing. When the dialog is recreated
        // without them, it closes with no rows.
        if (missionAddItemList == null) {
            missionAddItemList = new ArrayList<>();
            dismissAllowingStateLoss();
        }
        initView();

        return rootView;
    }

    private void initView() {

        // Each item gets a vertical row whose child 0 is the label and child 1 is the EditText.
        // Rows are added in list order, and onDismiss relies on both orders to map fields back to
        // items.
        for (MissionAddItem item : missionAddItemList) {
            //title + edittext
            LinearLayout linearLayout_item = new LinearLayout(getActivity());
            // CommonUtil.dpToPixel of 10 as bottom padding separates consecutive rows.
            linearLayout_item.setPadding(0, 0, 0, CommonUtil.dpToPixel(getActivity(), 10));
            linearLayout_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout_item.setOrientation(LinearLayout.VERTICAL);

            TextView textView_title = new TextView(getActivity());
            textView_title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView_title.setGravity(Gravity.LEFT);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the label text is 12dp.
            textView_title.setTextSize(1, 12);
            textView_title.setText(item.item_name);

            EditText edittext_value = new EditText(getActivity());
            // Each field fills the row's width, is 34dp high and sits 4dp below its label.
            LinearLayout.LayoutParams edittext_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPixel(getActivity(), 34));
            edittext_layoutParams.gravity = Gravity.CENTER;
            edittext_layoutParams.setMargins(0, CommonUtil.dpToPixel(getActivity(), 4), 0, 0);
            edittext_value.setPadding(CommonUtil.dpToPixel(getActivity(), 5), 0, 0, 0);
            edittext_value.setTextSize(1, 12);
            edittext_value.setBackgroundResource(R.drawable.edittext_back);
            edittext_value.setMaxLines(1);
            edittext_value.setInputType(InputType.TYPE_CLASS_TEXT);
            edittext_value.setGravity(Gravity.CENTER_VERTICAL);

            edittext_value.setLayoutParams(edittext_layoutParams);
            // An empty or null reg_text is skipped, leaving the field blank.
            if (!TextUtils.isEmpty(item.reg_text)) {
                edittext_value.setText(item.reg_text);
            }

            linearLayout_item.addView(textView_title);
            linearLayout_item.addView(edittext_value);
            linearLayout_container.addView(linearLayout_item);
        }

        // title is null if setTitle was never called, and the title view then shows no text.
        tvTitle.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With more than four rows the scroll view gets a fixed 360dp height and the rows beyond
        // it scroll; for example, five items give 360dp, while four or fewer keep the layout's own
        // height.
        if (missionAddItemList.size() > 4) {
            // The height is changed only once the dialog has a window.
            if (getDialog().getWindow() != null) {
                scrollView_container.setLayoutParams(new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPixel(getActivity(), 360)));
            }

        }


    }

    @OnClick(R.id.tvOk)
    void onClickOk() {
        // OK and Cancel behave the same here; the entered values are saved in onDismiss.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tvCancel)
    void onClickCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        ArrayList<MissionAddItem> result_list = new ArrayList<>();

        // Loops over the items, not the container's children, and reads child i as the row built
        // for item i.
        for (int i = 0; i < missionAddItemList.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) linearLayout_container.getChildAt(i);
            EditText editText = (EditText) linearLayout.getChildAt(1);
            String edit_reg_value = editText.getText().toString();

            MissionAddItem missionAddItem = missionAddItemList.get(i);
            // The item is updated in place, so the caller's list sees item_value even without the
            // callback; result_list holds the same objects.
            missionAddItem.item_value = edit_reg_value;
            result_list.add(missionAddItem);
        }

        if (listener != null) {
            listener.onDismiss(result_list);
        }
    }

    public MissionItemDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MissionItemDialog setAddItemList(ArrayList<MissionAddItem> userRegisterAddItems) {
        this.missionAddItemList = userRegisterAddItems;

        return this;
    }

    public MissionItemDialog setOnClickListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog(FragmentManager fm) {
        show(fm, "MissionItemDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public interface Listener {
        void onDismiss(ArrayList<MissionAddItem> resultItemList);
    }

}
