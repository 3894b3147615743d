/*
 * Lets the user pick a creature name within a selected classification order, and reports the
 * choice to a caller-supplied Listener. The caller configures the dialog through chained setters
 * before calling showDialog. onCreateView then either opens OrderDialog at once, when no order is
 * set outside recommend mode, or shows the preset order. Debounced typing in the name field runs a
 * server search scoped by the selected order code, and the results fill the list. A header row
 * lets the typed text itself be chosen when the first result does not match it. Recommend mode
 * keeps the dialog open after a pick, adds a description footer and hides the don't-know row.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.galrenix.www.R;
import net.galrenix.www.adapter.ObservationNameAdapter;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

@Deprecated
public class NameDialog extends AppCompatDialogFragment {

    private Listener listener;
    private Subscription textChangesSubscription;
    /**
     * Reset to "0" at the start of every search and replaced by the picked result's
     * area_option_status; the don't-know path always reports "0".
     */
    private String areaOptionStatus = "0";
    /**
     * Released in onDestroyView; all bound views are unusable after that.
     */
    Unbinder unbinder;
    @BindView(R.id.linearSelectButton)
    LinearLayout linearSelectButton;
    @BindView(R.id.listCreatureName)
    ListView listCreatureName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.linearNatureType) LinearLayout linearNatureType;
    @BindView(R.id.imgCircleType)
    ImageView imgCircleType;
    @BindView(R.id.tvSelectedType)
    TextView tvSelectedType;
    @BindView(R.id.linearNatureName)
    LinearLayout linearNatureName;
    @BindView(R.id.etObservationName)
    EditText etObservationName;
    @BindView(R.id.tvNameComment)
    TextView tvNameComment;
    @BindView(R.id.btnInputSearch)
    Button btnInputSearch;
    @BindView(R.id.btnSearchCancel)
    Button btnSearchCancel;
    @BindView(R.id.tvSelectTypeHint)
    TextView tvSelectTypeHint;
    @BindView(R.id.imgDropdown)
    ImageView imgDropdown;
    @BindView(R.id.defaultProgressbar)
    ProgressBar defaultProgressbar;
    @BindView(R.id.linearSelect)
    LinearLayout linearSelect;
    @BindView(R.id.linaerDoNotKnow)
    LinearLayout linaerDoNotKnow;
    @BindView(R.id.tvSelectTypeOk)
    TextView tvSelectTypeOk;
    @BindView(R.id.cbDoNotKnow)
    TextView cbDoNotKnow;
    @BindView(R.id.relativeLayout_container)
    RelativeLayout relativeLayout_container;

    @BindView(R.id.viewLine) View viewLine;
    @BindView(R.id.viewLine2) View viewLine2;
    @BindView(R.id.viewEmpty) View viewEmpty;

    /**
     * Body of the latest search response; row click positions index into this list.
     */
    private ArrayList<ObserveName> searchedObserveNames;
    private ObservationNameAdapter observationNameAdapter;

    private Order selectedOrder;
    /**
     * Name passed in through setObservationName. It also acts as a one-shot marker: the first text
     * event after the field is prefilled is swallowed and this field is cleared.
     */
    private ObserveName selectedObserveNameInit;
    /**
     * Last name taken from the server list. It is cleared by each search and by an order change,
     * and typed text equal to its species_name, ignoring case, is not searched again.
     */
    private ObserveName selectedObserveName;
    private ArrayList<Order> orderList;

    /**
     * The row offering the typed text as a name; it is removed before each new result set is shown
     * and when the input is emptied.
     */
    private View headerView;

    private boolean recommendMode = false;
    /**
     * Exists only in recommend mode, where it comes from the list footer; otherwise getDescription
     * falls back to "".
     */
    private EditText editText_content;
    private String description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_name_creature, null);
        // Binding must happen before showOrderDialog and initView, since both touch bound views.
        unbinder = ButterKnife.bind(this, view);
        showOrderDialog();
        initView();
        return view;
    }

    /**
     * Outside recommend mode with no order code, disables the name field and forces an order
     * choice first; otherwise it just displays whatever order was preset.
     */
    private void showOrderDialog() {
        if(!recommendMode && (selectedOrder == null || selectedOrder.code == null)){

            etObservationName.setEnabled(false);
            btnInputSearch.setBackgroundResource(R.drawable.input_search_ic_n_p);

            OrderDialog.newInstance()
                    .setOrderList(orderList)
                    .setSelectedOrder(selectedOrder)
                    .setListener(new OrderDialog.Listener() {
                        @Override
                        public void onSelect(String code, String name, String url) {

                            // The OrderDialog callback can arrive after this fragment was removed
                            // or hidden, so views are touched only while it is added and visible.
                            if(!isAdded())return;
                            if(isVisible() == true){

                                etObservationName.setEnabled(true);
                                btnInputSearch.setBackgroundResource(R.drawable.input_search_ic_s_p);
                                setOrder(name,url);
                                // A fresh Order built from the callback values replaces
                                // selectedOrder, which future searches use for its code.
                                Order order = new Order();
                                order.code = code;
                                order.name = name;
                                order.image_url = url;
                                selectedOrder = order;

                            }
                        }
                    })
                    .showDialog(getActivity().getSupportFragmentManager());
        }else{
            if(selectedOrder != null) {
                setOrder(selectedOrder.name, selectedOrder.image_url);
            }
        }

    }


    /**
     * Installs an inert adapter, adds the recommend-mode footer or fixes the list height, prefills
     * any initial name, then subscribes to text changes to drive searching.
     */
    private void initView() {

        // The null listener makes rows inert until a search response installs an adapter with a
        // click listener.
        observationNameAdapter = new ObservationNameAdapter(new ArrayList<ObserveName>(), R.layout.row_observation_name, getActivity(), null);
        listCreatureName.setAdapter(observationNameAdapter);
        if(recommendMode){
            View footerView = getActivity().getLayoutInflater().inflate(R.layout.view_recommend_name_footer,null);
            editText_content = (EditText)footerView.findViewById(R.id.editText_content);
            listCreatureName.addFooterView(footerView);
            if(description != null) {
                editText_content.setText(description);
            }
        }else{
            // Outside recommend mode the list height is fixed at 210 dp, converted to pixels, and
            // the select button row is hidden.
            listCreatureName.getLayoutParams().height = CommonUtil.dpToPixel(getActivity(), 210);
            linearSelectButton.setVisibility(View.GONE);
        }

        if(selectedObserveNameInit != null && selectedObserveNameInit.species_name != null){
            etObservationName.setText(selectedObserveNameInit.species_name);
            // Places the cursor after the prefilled name.
            etObservationName.setSelection(selectedObserveNameInit.species_name.length());
        }

        if(recommendMode){
            linaerDoNotKnow.setVisibility(View.GONE);
        }

        // 생물이름 입력하게 해주기
        textChangesSubscription = RxTextView.textChanges(etObservationName)
                .debounce(222, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {

                               // Changes that come within 222 ms of each other are collapsed into
                               // one event. observeOn puts the handler back on the main thread,
                               // because debounce emits on a background scheduler.
                               @Override
                               public void call(CharSequence charSequence) {

                                   String input = charSequence.toString();
                                   // RxTextView emits the current text on subscribe, which here is
                                   // the prefilled name; skipping that one event keeps the initial
                                   // name from launching a search.
                                   if (selectedObserveNameInit != null) {
                                       selectedObserveNameInit = null;
                                       return;
                                   }

                                   if(input.length() > 0){
                                       btnSearchCancel.setVisibility(View.VISIBLE);
                                   }else{
                                       btnSearchCancel.setVisibility(View.GONE);
                                   }

                                   if (!input.isEmpty()) {

                                       if(selectedOrder != null){
                                           // Skips the search when the text equals the name
                                           // already picked. For example, picking "Aa" writes "Aa"
                                           // into the field, and that change must not search
                                           // again.
                                           if(selectedObserveName == null || !input.equalsIgnoreCase(selectedObserveName.species_name)){
                                               // noSearchFlag swallows exactly one event, the one
                                               // caused by the header click writing the typed text
                                               // back.
                                               if(NameDialog.this.noSearchFlag == false){
                                                   loadSearchName(input);
                                               }else{
                                                   NameDialog.this.noSearchFlag = false;
                                               }
                                           }
                                       }else{
                                           showDialog("생물분류 선택 후 생물이름을 입력해주세요");
                                       }

                                   } else {
                                       // An empty field clears both the results and the header
                                       // row.
                                       if (observationNameAdapter != null) {
                                           observationNameAdapter.clear();
                                       }
                                       listCreatureName.removeHeaderView(headerView);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Errors are only printed; under Rx rules the subscription ends
                                   // after an error, so typing no longer triggers searches.
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    /**
     * A manual search bypasses the debounce and the picked-name check, and searches any non-empty
     * text.
     */
    @OnClick(R.id.btnInputSearch)
    void onClickSearch(){

        String input = etObservationName.getText().toString();
        if (!input.isEmpty()) {
            loadSearchName(input);
        }

    }

    @OnClick(R.id.btnSearchCancel)
    void onClickClearSearch(){
        // The empty text then flows through the subscription, which clears the list.
        etObservationName.setText("");
    }

    /**
     * Set by a recommend-mode header click and cleared by the next text event.
     */
    private boolean noSearchFlag = false;
    /**
     * Resets the current pick, shows the progress bar, queries names for the selected order code
     * and input, then rebuilds the list and optional header from the response.
     */
    private void loadSearchName(final String input) {
        if(isAdded() == false || selectedOrder == null){
            return;
        }

        // Clearing these before the request keeps an earlier pick from being reported for new
        // text.
        areaOptionStatus = "0";

        selectedObserveName = null;

        defaultProgressbar.setVisibility(View.VISIBLE);

        Call<ArrayList<ObserveName>> observeNameCall = Server.api.loadSearchObserveName(selectedOrder.code, input);
        // Retrofit runs the callbacks on the main thread on Android, so views can be updated
        // directly inside them.
        observeNameCall.enqueue(new Callback<ArrayList<ObserveName>>() {
            @Override
            public void onResponse(Call<ArrayList<ObserveName>> call, Response<ArrayList<ObserveName>> response) {

                // The response may arrive after the fragment was detached, when bound views must
                // not be touched.
                if(isAdded() == false){
                    return;
                }

                defaultProgressbar.setVisibility(View.GONE);
                listCreatureName.removeHeaderView(headerView);

                if (response.isSuccessful()) {

                    searchedObserveNames = response.body();
                    if (searchedObserveNames != null && searchedObserveNames.size() > 0) {
                        tvNameComment.setVisibility(View.GONE);
                        // A new adapter is built for each response so the click listener indexes
                        // into this response's list.
                        observationNameAdapter = new ObservationNameAdapter(searchedObserveNames, R.layout.row_observation_name, NameDialog.this.getActivity(), new ObservationNameAdapter.Listener() {
                            @Override
                            public void onClickItem(int position) {

                                // An empty order label means setOrder never ran, so no order has
                                // been chosen yet.
                                if(tvSelectedType.getText().toString().isEmpty()){
                                    showDialog("생물분류 선택 후 생물이름을 입력해주세요");
                                    return;
                                }

                                selectedObserveName = searchedObserveNames.get(position);
                                areaOptionStatus = selectedObserveName.area_option_status;

                                if (recommendMode) {
                                    observationNameAdapter.clear();
                                    listCreatureName.removeHeaderView(headerView);
                                    // The field is set to the picked name, which equals
                                    // selectedObserveName, so the check in the text handler
                                    // prevents a repeat search.
                                    etObservationName.setText(selectedObserveName.species_name);

                                    //focus 해제
                                    hideKeyboard(etObservationName);
                                    etObservationName.clearFocus();
                                    relativeLayout_container.requestFocus();

                                } else {
                                    if (listener != null) {
                                        // Marks the name as taken from the server list, unlike the
                                        // header and don't-know paths, which build new ObserveName
                                        // objects.
                                        selectedObserveName.is_servier_name_pick = true;
                                        listener.onClickOk(selectedOrder, selectedObserveName, areaOptionStatus, getDescription());
                                    }
                                    dismissAllowingStateLoss();
                                }

                            }
                        });
                        listCreatureName.setAdapter(observationNameAdapter);

                    } else {
                        // With no results the list is emptied, but the header below may still
                        // offer the typed text.
                        tvNameComment.setVisibility(View.GONE);
                        if(observationNameAdapter != null){
                            observationNameAdapter.clear();
                        }
                    }

                    if(searchedObserveNames != null){

                        // The header appears when there are no results or the first name differs
                        // from the input, ignoring case. For example, input "ab" with first result
                        // "AB" gets no header, while input "abc" does.
                        if(searchedObserveNames.size() <= 0 ||
                                !searchedObserveNames.get(0).species_name.equalsIgnoreCase(input)){

                            headerView = getActivity().getLayoutInflater().inflate(R.layout.view_observation_name_header, null);
                            headerView.findViewById(R.id.linearLayout_root).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ObserveName observeName = new ObserveName();
                                    // Only species_name is set, so the name carries none of the
                                    // server fields.
                                    observeName.species_name = input;

                                    if (recommendMode) {

                                        // Set before setText so the text event it causes is
                                        // consumed instead of searching again.
                                        noSearchFlag = true;

                                        observationNameAdapter.clear();
                                        listCreatureName.removeHeaderView(headerView);
                                        etObservationName.setText(observeName.species_name);

                                        //focus 해제
                                        hideKeyboard(etObservationName);
                                        etObservationName.clearFocus();
                                        relativeLayout_container.requestFocus();
                                    } else {
                                        if (listener != null) {
                                            // areaOptionStatus is whatever the last search reset
                                            // or row pick left, normally "0" after a search.
                                            listener.onClickOk(selectedOrder, observeName, areaOptionStatus, getDescription());
                                        }
                                        dismissAllowingStateLoss();
                                    }

                                }
                            });
                            TextView textView_name = (TextView) headerView.findViewById(R.id.textView_name);
                            textView_name.setText(input);
                            listCreatureName.addHeaderView(headerView);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ObserveName>> call, Throwable t) {
                // On failure the progress bar is hidden only while added, and a connection toast
                // is shown only while an activity exists.
                if(isAdded()) {
                    defaultProgressbar.setVisibility(View.GONE);
                }
                if(NameDialog.this.getActivity() != null) {
                    Toast.makeText(NameDialog.this.getActivity(), "인터넷 연결을 확인해주세요", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the footer text in recommend mode and "" otherwise, never null.
     */
    private String getDescription() {
        if(editText_content != null){
            return editText_content.getText().toString();
        }
        return "";
    }

    /**
     * Runs for every dismissal, including after OK, cancel and a pick, so the listener's onDismiss
     * follows those callbacks.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener != null){
            listener.onDismiss();
        }
    }

    /**
     * Requires a chosen order, and refuses while the name field has focus, which is treated as the
     * user still typing. It then reports the result and dismisses.
     */
    @OnClick(R.id.tvSelectTypeOk)
    void onClickOk() {

        if(tvSelectedType.getText().toString().isEmpty()){
            showDialog("생물분류 선택 후 생물이름을 입력해주세요");
            return;
        }

        if(etObservationName.isFocused()){
            String msg = recommendMode ? "제안할 생물이름을 선택 후 확인버튼을 누르세요" : "생물이름을 선택 후 확인버튼을 누르세요";
            showDialog(msg);
            return;
        }

        if(recommendMode){

            // In recommend mode a picked server name wins; otherwise the raw text is sent, and it
            // must be non-empty.
            if (selectedObserveName != null) {
                if (listener != null) {
                    listener.onClickOk(selectedOrder, selectedObserveName, areaOptionStatus, getDescription());
                }
                dismissAllowingStateLoss();
            } else {
                ObserveName observeName = new ObserveName();
                observeName.species_name = etObservationName.getText().toString();
                if(observeName.species_name.isEmpty()){
                    Toast.makeText(getActivity(), "이름을 입력해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.onClickOk(selectedOrder, observeName, areaOptionStatus, getDescription());
                }
                dismissAllowingStateLoss();
            }

        }else{

            if(etObservationName.getText().toString().isEmpty()){
                showDialog("생물분류 선택 후 생물이름을 입력해주세요");
                return;
            }

            // Outside recommend mode the name reported is the one given through
            // setObservationName, not the typed text.
            if (listener != null) {
                listener.onClickOk(selectedOrder, selectedObserveNameInit, areaOptionStatus, getDescription());
            }
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.tvSelectTypeCancel)
    void onClickCancel() {

        if (listener != null) {
            listener.onClickCancel();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Lets the user change the order at any time, passing the current list, order and mode to
     * OrderDialog.
     */
    @OnClick(R.id.linearNatureType)
    void onCLickOrder() {

        OrderDialog.newInstance()
                .setOrderList(orderList)
                .setSelectedOrder(selectedOrder)
                .setRecommendMode(recommendMode)
                .setListener(new OrderDialog.Listener() {
                    @Override
                    public void onSelect(String code, String name, String url) {

                        if(!isAdded())return;
                        etObservationName.setEnabled(true);
                        btnInputSearch.setBackgroundResource(R.drawable.input_search_ic_s_p);

                        // Choosing the same order code again only re-enables input and keeps the
                        // current name and results.
                        if(selectedOrder != null && code.equals(selectedOrder.code))return;
                        setOrder(name,url);
                        Order order = new Order();
                        order.code = code;
                        order.name = name;
                        order.image_url = url;
                        selectedOrder = order;

                        // A new order clears the picked name and the field, because names are
                        // scoped by order code.
                        selectedObserveName = null;
                        etObservationName.setText("");

                    }
                })
                .showDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * Reports an empty ObserveName with area status "0". The placeholder text written to the field
     * is the same text setObservationName later maps back to an empty name.
     */
    @OnClick(R.id.cbDoNotKnow)
    void onClickDontKnowName() {

        if(tvSelectedType.getText().toString().isEmpty()){
            showDialog("생물분류 선택 후 생물이름을 입력해주세요");
            return;
        }

        tvNameComment.setVisibility(View.VISIBLE);

        etObservationName.setText("이름을 알려주세요");
        ObserveName observeName = new ObserveName();
        if (listener != null) {
            listener.onClickOk(selectedOrder, observeName, "0", getDescription());
        }
        dismissAllowingStateLoss();
    }

    /**
     * Swaps the selection hint for the order label and image. The image URL is the given base with
     * "_circle.png" appended.
     */
    public void setOrder(String name, String url){

        tvSelectTypeHint.setVisibility(View.GONE);
        imgDropdown.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);

        linearSelect.setVisibility(View.VISIBLE);

        tvSelectedType.setText(name);

        Picasso.with(getActivity())
                .load(url + "_circle.png")
                .into(imgCircleType);
    }

    /**
     * If the name equals the don't-know placeholder, ignoring case, it is blanked on the caller's
     * own object. Both name fields then point to that same object.
     */
    public NameDialog setObservationName(ObserveName selectedObserveNameInit) {
        if(selectedObserveNameInit.species_name != null &&
                selectedObserveNameInit.species_name.equalsIgnoreCase("이름을 알려주세요")){
            selectedObserveNameInit.species_name = "";
        }
        this.selectedObserveNameInit = selectedObserveNameInit;
        this.selectedObserveName = selectedObserveNameInit;
        return this;
    }

    public NameDialog setOrderList(ArrayList<Order> orderList) {
        this.orderList = orderList;
        return this;
    }

    public NameDialog setSelectedOrder(Order order) {
        this.selectedOrder = order;
        return this;
    }

    public NameDialog setOnClickListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public NameDialog setRecommendMode(boolean recommendMode){
        this.recommendMode = recommendMode;
        return this;
    }

    /**
     * Overwrites fields of the existing selectedOrder in place, so setSelectedOrder must have
     * supplied a non-null order first.
     */
    public NameDialog setReplyOrderInfo(String code, String name, String url){
        selectedOrder.code = code;
        selectedOrder.name = name;
        selectedOrder.image_url = url;
        return this;
    }

    public NameDialog setDescription(String description){
        this.description = description;
        return this;
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "NameDialog");
    }

    /**
     * Shows a one-button message dialog; it does nothing while the fragment is not added.
     */
    private void showDialog(String s){

        if(isAdded() == false){
            return;
        }

        final Dialog dialog = new Dialog(getActivity()) ;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loginfail);

        TextView tvContent = (TextView)dialog.findViewById(R.id.tvContent);
        tvContent.setText(s);

        TextView tvOk = (TextView)dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * onClickOk carries the order, the name, the area status and the description, which is ""
     * outside recommend mode.
     */
    public interface Listener {
        void onClickOk(Order order, ObserveName observationName, String areaOptionStatus, String description);
        void onClickCancel();
        void onDismiss();
    }

    public NameDialog() {

    }

    /**
     * Holds no argument bundle; all configuration comes from the chained setters.
     */
    public static NameDialog newInstance() {

        NameDialog fragment = new NameDialog();

        return fragment;
    }

    /**
     * Unsubscribing stops debounced events from reaching views after unbind releases them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (textChangesSubscription != null) textChangesSubscription.unsubscribe();
        unbinder.unbind();
    }

    /**
     * Uses the given view's window token, so the view must be attached.
     */
    public void hideKeyboard(View view){
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
