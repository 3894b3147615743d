/*
 * Shows a dialog that lists the people who reacted to an item, with a title picked by a dialog
 * type. The caller chains newInstance(), setDialogType() and setLikerArrayList(), then calls
 * showDialog(). The list and type are read only when onViewCreated() builds the view, so they must
 * be set before the dialog is shown. Tapping a row passes that row's data to the caller's Listener
 * and closes the dialog.
 */
package net.galrenix.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.adapter.LikerListAdapter;
import net.galrenix.www.common.server.domain.Liker;

public class LikerListDialog extends AppCompatDialogFragment {

    /**
     * These codes pick the title in initView(); setDialogType() accepts any int.
     */
    public static int TYPE_LIKE = 0;
    public static int TYPE_COMMENT = 1;
    public static  int TYPE_SUGGEST = 2;
    public static int TYPE_MOABOGI = 3;

    /**
     * Type codes other than the four constants leave the title text that the layout sets.
     */
    int dialogType = TYPE_LIKE;

    TextView tvTitle;
    private RecyclerView recyclerViewLikerList;
    private LikerListAdapter<LikerListAdapter.Data, LikerListAdapter.ItemView> likerListAdapter;

    private Listener listener;

    /*
    * 데이터 셋팅
    * */
    private ArrayList<Liker> likerList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the root's layout parameters from the XML are not applied.
        View view = inflater.inflate(R.layout.dialog_liker_list, null);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = view.findViewById(R.id.tvTitle);
        recyclerViewLikerList = view.findViewById(R.id.recyclerViewLikerList);

        initView();
    }

    private void initView() {
        // Rebuilt by the system without its list, the dialog closes instead of showing none.
        if (likerList == null) {
            dismissAllowingStateLoss();
            return;
        }
        // For example, TYPE_COMMENT (1) fails the first test and sets the comment title on the
        // second.
        if(dialogType == TYPE_LIKE) {
            tvTitle.setText(getString(R.string.dialog_name_liker_list));
        } else if(dialogType == TYPE_COMMENT) {
            tvTitle.setText(getString(R.string.dialog_name_comment_liker_list));
        } else if(dialogType == TYPE_SUGGEST) {
            tvTitle.setText(getString(R.string.dialog_name_suggest_liker_list));
        } else if(dialogType == TYPE_MOABOGI) {
            tvTitle.setText("이 자연관찰을 모아보기한 사람");
        }


        recyclerViewLikerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        likerListAdapter = new LikerListAdapter<>(getActivity());
        recyclerViewLikerList.setAdapter(likerListAdapter);

        ArrayList<LikerListAdapter.Data> likerDataList = new ArrayList<>();
        // Each Liker is wrapped in its own adapter row, in list order, so an empty list shows an
        // empty dialog.
        for (Liker liker : likerList) {
            likerDataList.add(new LikerListAdapter.Data(liker));
        }
        likerListAdapter.setItems(likerDataList);

        likerListAdapter.setListener(new LikerListAdapter.Listener() {
            @Override
            public void onClickItem(LikerListAdapter.Data data) {
                if(listener != null) {
                    listener.onClickLiker(data);
                }
                // The dialog closes after every tap, even when no listener was set.
                dismiss();
            }
        });
    }

    /*                            */
    /*          전역 함수           */
    /*                              */

    // 보여주기
    public void showDialog(FragmentManager fragmentManager, Listener listener) {
        // The listener lives only in this field, so a dialog that the system rebuilds has none and
        // taps only close it.
        this.listener = listener;
        show(fragmentManager, "LikerListDialog");
    }

    /**
     * Returns this so calls can be chained before showDialog().
     */
    public LikerListDialog setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public LikerListDialog setLikerArrayList(ArrayList<Liker> likerArrayList) {
        this.likerList = likerArrayList;
        return this;
    }

    // 생성자
    public static LikerListDialog newInstance() {
        return new LikerListDialog();
    }

    public interface Listener {
        void onClickLiker(LikerListAdapter.Data data);
    }
}
