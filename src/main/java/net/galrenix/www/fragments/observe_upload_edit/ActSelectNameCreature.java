/*
 * Lets the user pick a taxonomic order and then a species name for an observation, and hands the
 * choice back to the calling screen as an activity result. The order comes from the launching
 * intent or from OrderDialog. Name text is debounced and sent to the server search, and the
 * matches are listed together with an optional header row that offers the typed text itself as a
 * new name. In normal mode a tap on a match or on the header returns at once. In recommend mode
 * the tap only fills the field, a description footer is shown, and the user confirms through the
 * OK button. The fields selectedOrder, selectedObserveName, isSelected, noSearchFlag and
 * selectedObserveNameInit are shared by the text listener, the search callback and the click
 * handlers, and they decide when a search runs and what is returned.
 */
package net.galrenix.www.fragments.observe_upload_edit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.galrenix.www.R;
import net.galrenix.www.adapter.ObservationNameAdapter;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.fragments.observe.observe_detail.dialog.FirstSuggestDialog;
import net.galrenix.www.fragments.observe_upload_edit.dialog.OrderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Every exit path that reports a choice uses RESULT_OK with the extras selectedOrder,
 * selectedObserveName, areaOptionStatus and description; back navigation finishes without a
 * result.
 */
public class ActSelectNameCreature extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.defaultProgressbar)
    ProgressBar defaultProgressbar;

    @BindView(R.id.etObservationName)
    EditText etObservationName;

    @BindView(R.id.listCreatureName)
    ListView listCreatureName;

    @BindView(R.id.tvNameComment)
    TextView tvNameComment;

    @BindView(R.id.tvSelectedType)
    TextView tvSelectedType;

    @BindView(R.id.tvSelectTypeHint)
    TextView tvSelectTypeHint;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.tvToolbarOk)
    TextView tvToolbarOk;

    @BindView(R.id.btnInputSearch)
    Button btnInputSearch;

    @BindView(R.id.btnSearchCancel)
    Button btnSearchCancel;

    @BindView(R.id.imgDropdown)
    ImageView imgDropdown;

    @BindView(R.id.imgCircleType)
    ImageView imgCircleType;

    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.linearSelect)
    LinearLayout linearSelect;

    @BindView(R.id.linaerDoNotKnow)
    LinearLayout linaerDoNotKnow;

    @BindView(R.id.linearSelectButton)
    LinearLayout linearSelectButton;

    @BindView(R.id.imageViewNotice)
    ImageView imageViewNotice;

    @BindView(R.id.relativeLayout_container)
    RelativeLayout relativeLayout_container;

    /**
     * Description field inside the footer view, created only in recommend mode by initView, so it
     * stays null otherwise; getDescription guards against that.
     */
    private EditText editText_content;

    /**
     * Order list read from the intent and passed unchanged to OrderDialog.
     */
    private ArrayList<Order> orderList;
    /**
     * Null until an order arrives from the intent or from OrderDialog; loadSearchName does nothing
     * while it is null.
     */
    private Order selectedOrder;
    /**
     * Server name the user picked; it is cleared at every new search and on every order change, so
     * in recommend mode a non-null value means a list match was picked rather than free text
     * typed.
     */
    private ObserveName selectedObserveName;

    /**
     * Latest search result; list item clicks index into it by position.
     */
    private ArrayList<ObserveName> searchedObserveNames;
    /**
     * Row offering the typed search text as a new name; it is inflated anew for each response and
     * removed before each new one is added.
     */
    private View headerView;
    private ObservationNameAdapter observationNameAdapter;
    /**
     * Starts at "0", is reset to "0" at each search, and is overwritten by the area_option_status
     * of a picked match.
     */
    private String areaOptionStatus = "0";
    /**
     * Name passed in by the caller; the first debounced text event consumes it (sets it null) so
     * the prefilled text does not start a search.
     */
    private ObserveName selectedObserveNameInit;

    private boolean isRecommendMode = false;
    private String description;
    /**
     * One-shot flag set when a header pick writes text into the field in recommend mode, so the
     * text event that follows skips the search; that event clears it again.
     */
    private boolean noSearchFlag = false;
    /**
     * Kept so onDestroy can unsubscribe the debounced text listener.
     */
    private Subscription textChangesSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_name_creature);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("orderList")) orderList = getIntent().getParcelableArrayListExtra("orderList");
        if (getIntent().hasExtra("selectedOrder")) selectedOrder = getIntent().getParcelableExtra("selectedOrder");
        if (getIntent().hasExtra("recommendMode")) isRecommendMode = getIntent().getBooleanExtra("recommendMode", false);

        if (getIntent().hasExtra("observeName")) {
            ObserveName observeName = getIntent().getParcelableExtra("observeName");
            // An incoming name equal to the same placeholder text that onClickDontKnowName writes
            // into the field is blanked, so the field starts empty instead.
            if (observeName.species_name != null && observeName.species_name.equalsIgnoreCase("이름을 알려주세요")) observeName.species_name = "";
            selectedObserveNameInit = observeName;
            selectedObserveName = observeName;
            // A name passed in counts as already chosen, so OK is accepted without a new search.
            isSelected = true;
        }

        if (getIntent().hasExtra("recommendMode")) isRecommendMode = getIntent().getBooleanExtra("recommendMode", false);
        // These reply extras overwrite fields of the order and name objects read above, so those
        // objects must also be in the intent whenever these extras are sent.
        if (getIntent().hasExtra("replyOrderCode")) selectedOrder.code = getIntent().getStringExtra("replyOrderCode");
        if (getIntent().hasExtra("replyOrderName")) selectedOrder.name = getIntent().getStringExtra("replyOrderName");
        if (getIntent().hasExtra("replyOrderImageUrl")) selectedOrder.image_url = getIntent().getStringExtra("replyOrderImageUrl");
        // The sequence arrives as a long and is stored as its decimal string; a missing value
        // falls back to 0.
        if (getIntent().hasExtra("replyBiologySeq")) selectedObserveName.biology_seq = String.valueOf(getIntent().getLongExtra("replyBiologySeq", 0));
        if (getIntent().hasExtra("description")) description = getIntent().getStringExtra("description");

        // The toolbar OK action exists only in recommend mode; in normal mode a tap on a list row
        // completes the choice.
        tvToolbarOk.setVisibility(isRecommendMode ? View.VISIBLE : View.GONE);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        // Back arrow finishes with no result and no exit animation.
        toolbar.setNavigationOnClickListener((v) -> { onGoBack(); });
        setupActionBar();

        // Either shows the known order in the header or opens the order picker before the list and
        // text listener are set up.
        showOrderDialog();
        initView();

        imageViewNotice.setOnClickListener((view) -> {
            FirstSuggestDialog.newInstance().setIsShowCheck(false).showDialog(getSupportFragmentManager());
        });

        // In recommend mode the notice icon reopens the suggestion guide at any time, and the
        // guide also opens once automatically until dismissed with its check ticked.
        if (isRecommendMode) {
            imageViewNotice.setVisibility(View.VISIBLE);
            showDialogOnFirst();
        } else {
            imageViewNotice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the debounced text stream so late events cannot touch views of a destroyed
        // activity.
        if (textChangesSubscription != null) textChangesSubscription.unsubscribe();
        super.onDestroy();
    }

    private void showDialogOnFirst() {
        // Preference defaults to true, so the guide keeps appearing until the user confirms it
        // with the check ticked, which stores false.
        if (CustomPreference.getInstance().getValue("firstSuggest", true)) {
            FirstSuggestDialog.newInstance().setListener(new FirstSuggestDialog.Listener() {

                @Override
                public void onClickOk(boolean check) {
                    if (check) CustomPreference.getInstance().put("firstSuggest", false);
                }

                @Override
                public void onDismiss() {

                }
            }).showDialog(getSupportFragmentManager());
        }
    }

    private void showOrderDialog() {
        // Outside recommend mode with no usable order, name input is disabled and the order picker
        // opens at once; OrderDialog's onSelect enables input again.
        if (!isRecommendMode && (selectedOrder == null || selectedOrder.code == null)) {
            etObservationName.setEnabled(false);
            btnInputSearch.setBackgroundResource(R.drawable.input_search_ic_n_p);
            onClickOrder();
            return;
        }

        // Recommend mode with a null order skips both branches and leaves the header in its hint
        // state.
        if (selectedOrder != null) setOrder(selectedOrder.code, selectedOrder.name, selectedOrder.image_url);
    }

    private void initView() {
        // Starts with an empty adapter and no click listener so clear() works before the first
        // search response replaces it.
        observationNameAdapter = new ObservationNameAdapter(new ArrayList<>(), R.layout.row_observation_name, this, null);
        listCreatureName.setAdapter(observationNameAdapter);

        if (isRecommendMode) {
            // Footer holding the description field is attached only in recommend mode; it is what
            // makes getDescription return typed text.
            View customView = getLayoutInflater().inflate(R.layout.view_recommend_name_footer, null);
            editText_content = customView.findViewById(R.id.editText_content);
            listCreatureName.addFooterView(customView);

            if (description != null) editText_content.setText(description);

            linearSelectButton.setVisibility(View.GONE);

            // After a 200 ms delay, focuses the name field and opens the soft keyboard.
            etObservationName.postDelayed(() -> {
                etObservationName.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etObservationName, 0);
            }, 200);
        } else {
            linearSelectButton.setVisibility(View.GONE);
        }

        // Prefilling the text produces a text event; the guard on selectedObserveNameInit in the
        // listener swallows it.
        if (selectedObserveNameInit != null && selectedObserveNameInit.species_name != null) {
            etObservationName.setText(selectedObserveNameInit.species_name);
            etObservationName.setSelection(selectedObserveNameInit.species_name.length());
        }

        // The "don't know the name" option is hidden in recommend mode.
        if (isRecommendMode) linaerDoNotKnow.setVisibility(View.GONE);

        // RxTextView emits the current text on subscribe and then on each change; debounce only
        // passes a value after 222 ms without typing, so typing "owl" quickly yields one event
        // with "owl".
        textChangesSubscription = RxTextView.textChanges(etObservationName).debounce(222, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((charSequence -> {
            String s = charSequence.toString().trim();

            // The first change comes from the prefilled name and must not trigger a search
            if (selectedObserveNameInit != null) {
                selectedObserveNameInit = null;
                return;
            }

            // The clear button shows only while the trimmed text is non-empty.
            if (s.length() > 0) {
                btnSearchCancel.setVisibility(View.VISIBLE);
            } else {
                btnSearchCancel.setVisibility(View.GONE);
            }

            if (!s.isEmpty()) {
                if (selectedOrder != null) {
                    // No search when the text equals the chosen name ignoring case, e.g. right
                    // after a list tap writes that name into the field.
                    if (selectedObserveName == null || (!s.equalsIgnoreCase(selectedObserveName.species_name))) {
                        // noSearchFlag swallows exactly one event, the one caused by a header
                        // pick.
                        if (!noSearchFlag) loadSearchName(s);
                        else noSearchFlag = false;
                    }
                } else {
                    // Typing before an order is chosen shows a prompt dialog instead of searching.
                    showDialog("생물분류 선택 후 생물이름을 입력해주세요");
                }

            } else {
                // Empty text clears the matches and the header row.
                if (observationNameAdapter != null) {
                    observationNameAdapter.clear();
                }

                listCreatureName.removeHeaderView(headerView);
            }
        }), e -> e.printStackTrace());
    }

    private void loadSearchName(String searchStr) {
        if (selectedOrder == null) {
            return;
        }

        // State is reset before each request; picking a match restores the name and its area
        // option.
        areaOptionStatus = "0";
        selectedObserveName = null;
        defaultProgressbar.setVisibility(View.VISIBLE);

        // Searches within the selected order's code; Retrofit on Android delivers these callbacks
        // on the main thread, so views are touched directly.
        Server.api.loadSearchObserveName(selectedOrder.code, searchStr).enqueue(new Callback<ArrayList<ObserveName>>() {

            @Override
            public void onResponse(Call<ArrayList<ObserveName>> call, Response<ArrayList<ObserveName>> response) {
                defaultProgressbar.setVisibility(View.GONE);
                // Any previous header is removed first, so at most one is attached after this
                // response.
                listCreatureName.removeHeaderView(headerView);

                if (response.isSuccessful()) {
                    searchedObserveNames = response.body();
                    // A new result set means nothing is chosen until the user taps a row.
                    isSelected = false;
                    if (searchedObserveNames != null && searchedObserveNames.size() > 0) {
                        tvNameComment.setVisibility(View.GONE);

                        ObservationNameAdapter.Listener listener = new ObservationNameAdapter.Listener() {
                            @Override
                            public void onClickItem(int position) {
                                // The order label is used as the test that an order was chosen.
                                if (tvSelectedType.getText().toString().isEmpty()) {
                                    showDialog("생물분류 선택 후 생물이름을 입력해주세요");
                                    return;
                                }

                                selectedObserveName = searchedObserveNames.get(position);
                                areaOptionStatus = selectedObserveName.area_option_status;

                                // Recommend mode keeps the screen open: the list is cleared, the
                                // name written into the field (ignored by the equality check in
                                // the listener), and focus and keyboard move to the description
                                // field.
                                if (isRecommendMode) {
                                    isSelected = true;

                                    observationNameAdapter.clear();
                                    listCreatureName.removeHeaderView(headerView);

                                    etObservationName.setText(selectedObserveName.species_name);

                                    etObservationName.clearFocus();
                                    editText_content.requestFocus();
                                    editText_content.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(editText_content, 0);
                                        }
                                    }, 200);
                                } else {
                                    // Normal mode returns the picked match immediately.
                                    Intent intent = new Intent();
                                    intent.putExtra("selectedOrder", selectedOrder);
                                    intent.putExtra("selectedObserveName", selectedObserveName);
                                    intent.putExtra("areaOptionStatus", areaOptionStatus);
                                    intent.putExtra("description", getDescription());

                                    setResult(RESULT_OK, intent);

                                    finish();
                                }
                            }
                        };

                        // A fresh adapter is built for each non-empty result so its listener
                        // indexes into this result list.
                        observationNameAdapter = new ObservationNameAdapter(searchedObserveNames, R.layout.row_observation_name, ActSelectNameCreature.this, listener);
                        listCreatureName.setAdapter(observationNameAdapter);
                    } else {
                        // An empty or null body clears the list but keeps the old adapter.
                        tvNameComment.setVisibility(View.GONE);
                        if (observationNameAdapter != null) observationNameAdapter.clear();
                    }

                    // The header appears when the result is empty or its first name differs from
                    // the search text ignoring case: searching "fox" with first match "Red fox"
                    // shows it, a first match "Fox" does not.
                    if (searchedObserveNames != null && (!(searchedObserveNames.size() > 0) || !searchedObserveNames.get(0).species_name.equalsIgnoreCase(searchStr))) {
                        headerView = getLayoutInflater().inflate(R.layout.view_observation_name_header, null);
                        headerView.findViewById(R.id.linearLayout_root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ObserveName newNameObject = new ObserveName();
                                newNameObject.species_name = searchStr;

                                // selectedObserveName is still null from the search reset, so in
                                // recommend mode the later OK sends the typed text as a new name
                                // object.
                                if (isRecommendMode) {
                                    isSelected = true;
                                    noSearchFlag = true;
                                    observationNameAdapter.clear();
                                    listCreatureName.removeHeaderView(headerView);
                                    etObservationName.setText(newNameObject.species_name);
                                    etObservationName.clearFocus();
                                    // Focus goes to the container so the name field loses focus
                                    // without the keyboard jumping to another field.
                                    relativeLayout_container.requestFocus();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("selectedOrder", selectedOrder);
                                    intent.putExtra("selectedObserveName", newNameObject);
                                    intent.putExtra("areaOptionStatus", areaOptionStatus);
                                    intent.putExtra("description", getDescription());

                                    setResult(RESULT_OK, intent);

                                    finish();
                                }
                            }
                        });

                        TextView tvName = headerView.findViewById(R.id.textView_name);
                        tvName.setText(searchStr);

                        try {
                            listCreatureName.addHeaderView(headerView);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ObserveName>> call, Throwable t) {
                // On a network failure the progress bar is hidden and a dialog shown; the list
                // keeps its previous content.
                defaultProgressbar.setVisibility(View.GONE);
                showDialogNetworkFail();
            }
        });
    }

    /**
     * Returns an empty string when no footer exists, i.e. outside recommend mode.
     */
    private String getDescription() {
        if (editText_content != null) {
            return editText_content.getText().toString();
        }

        return "";
    }

    /**
     * Bottom complete button runs the same checks as the toolbar OK.
     */
    @OnClick(R.id.btnCompleteForRecommendMode)
    void onCompleteForRecommendMode() {
        onClickOk();
    }

    @OnClick(R.id.tvToolbarOk)
    void onClickOk() {
        // Order must be chosen first, judged by the order label text.
        if (tvSelectedType.getText().toString().trim().isEmpty()) {
            showDialog("생물분류 선택 후 생물이름을 입력해주세요");
            return;
        }

        // isSelected is true only for a name passed in or a row or header tapped after the latest
        // search.
        if (!isSelected) {
            showDialog(isRecommendMode ? "제안할 생물이름을 선택하세요" : "생물이름을 선택하세요");
            return;
        }

        if (isRecommendMode) {
            // A non-null selection is a server match; otherwise the trimmed field text becomes a
            // new name.
            if (selectedObserveName != null) {
                Intent intent = new Intent();
                intent.putExtra("selectedOrder", selectedOrder);
                intent.putExtra("selectedObserveName", selectedObserveName);
                intent.putExtra("areaOptionStatus", areaOptionStatus);
                intent.putExtra("description", getDescription());

                setResult(RESULT_OK, intent);

                finish();
            } else {
                ObserveName newNameObject = new ObserveName();
                newNameObject.species_name = etObservationName.getText().toString().trim();

                // Blank free text is rejected with a toast and the screen stays open.
                if (newNameObject.species_name.trim().isEmpty()) {
                    Toast.makeText(ActSelectNameCreature.this, "이름을 입력해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("selectedOrder", selectedOrder);
                intent.putExtra("selectedObserveName", newNameObject);
                intent.putExtra("areaOptionStatus", areaOptionStatus);
                intent.putExtra("description", getDescription());

                setResult(RESULT_OK, intent);

                finish();
            }

        } else {
            // Outside recommend mode OK needs non-empty text and sends selectedObserveNameInit,
            // not selectedObserveName, as the chosen name.
            if (etObservationName.getText().toString().isEmpty()) {
                showDialog("생물분류 선택 후 생물이름을 입력해주세요");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("selectedOrder", selectedOrder);
            intent.putExtra("selectedObserveName", selectedObserveNameInit);
            intent.putExtra("areaOptionStatus", areaOptionStatus);
            intent.putExtra("description", getDescription());

            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @OnClick(R.id.btnSearchCancel)
    void onClickClearSearch() {
        // Emptying the text goes through the listener's empty branch, which clears the list and
        // header.
        etObservationName.setText("");
    }

    @OnClick(R.id.btnInputSearch)
    void onClickSearch() {
        // Manual search bypasses the debounce and the equality check, so it always reloads for
        // non-blank text.
        String s = etObservationName.getText().toString().trim();
        if (!s.isEmpty()) {
            loadSearchName(s);
        }
    }

    @OnClick(R.id.linearSelect)
    void onClickOrder() {

        // The picker receives the order list, the current order and the mode.
        OrderDialog.newInstance().setOrderList(orderList).setSelectedOrder(selectedOrder).setRecommendMode(isRecommendMode)
                .setListener(new OrderDialog.Listener() {

                    @Override
                    public void onSelect(String order_code, String order_name, String order_image_url) {
                        // Any selection enables name input and switches the search icon.
                        etObservationName.setEnabled(true);
                        btnInputSearch.setBackgroundResource(R.drawable.input_search_ic_s_p);

                        // Reselecting the current order code keeps the name and text; a new code
                        // replaces the order, clears the chosen name and the text (which empties
                        // the list through the listener) and refocuses the field.
                        if (selectedOrder == null || (!order_code.equals(selectedOrder.code))) {
                            setOrder(order_code, order_name, order_image_url);

                            // A new Order object replaces the old one rather than changing the
                            // object that came from the intent.
                            Order order = new Order();
                            order.code = order_code;
                            order.name = order_name;
                            order.image_url = order_image_url;
                            selectedOrder = order;

                            selectedObserveName = null;
                            etObservationName.setText("");
                            etObservationName.requestFocus();
                            etObservationName.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(etObservationName, 0);
                                }
                            }, 200);
                        }
                    }
                }).showDialog(getSupportFragmentManager());
    }

    @OnClick(R.id.linaerDoNotKnow)
    void onClickDontKnowName() {
        if (tvSelectedType.getText().toString().isEmpty()) {
            showDialog("생물분류 선택 후 생물이름을 입력해주세요");
            return;
        }

        // The field shows the placeholder while the screen finishes; the returned name is a new,
        // empty ObserveName with area option "0".
        etObservationName.setText("이름을 알려주세요");

        ObserveName newNameObject = new ObserveName();

        Intent intent = new Intent();
        intent.putExtra("selectedOrder", selectedOrder);
        intent.putExtra("selectedObserveName", newNameObject);
        intent.putExtra("areaOptionStatus", "0");
        intent.putExtra("description", getDescription());

        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Updates only the header views; callers are responsible for setting selectedOrder.
     */
    public void setOrder(String order_code, String order_name, String order_image_url) {
        tvSelectTypeHint.setVisibility(View.GONE);
        imgDropdown.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        linearSelect.setVisibility(View.VISIBLE);
        tvSelectedType.setText(order_name);
        // The circle icon URL is built from the order code.
        Glide.with(this).load("https://www.species-icons.example/images2/icons/icon_species_" + order_code + "_circle.png").into(imgCircleType);
    }

    /**
     * Single-button message dialog used for all validation prompts; OK only dismisses it.
     */
    private void showDialog(String content) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loginfail);

        TextView tvContent = dialog.findViewById(R.id.tvContent);
        tvContent.setText(content);

        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public interface Listener {
        void onClickOk(Order selectedOrder, ObserveName selectedObserveName, String areaOptionStatus, String description);
        void onClickCancel();
        void onDismiss();
    }

    /**
     * Whether the field's current content is an accepted choice; onClickOk refuses when false.
     */
    boolean isSelected = false;

    /**
     * Hides the soft keyboard for the window of the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow; its click is handled by the toolbar navigation listener set in
            // onCreate.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onGoBack() {
        finish();
        // A zero transition after finish removes the exit animation.
        overridePendingTransition(0, 0);
    }
}
