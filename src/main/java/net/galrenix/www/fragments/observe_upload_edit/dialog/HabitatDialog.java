/*
 * Lets the user pick one habitat from a grid and reports its code, name and image URL through
 * Listener. Callers chain setHabitatList, setSelectedHabitatCode and setListener before
 * showDialog, because onViewCreated reads the list and the code to build the adapter and mark the
 * current choice. A tap looks up the habitat at the tapped position in the same list the adapter
 * shows, notifies the listener and closes the dialog.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.adapter.HabitatGridAdapterCopy;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.server.domain.Habitat;

public class HabitatDialog extends AppCompatDialogFragment {

    Unbinder unbinder;

    @BindView(R.id.habitatGridView)
    GridView habitatGridView;

    private String selectedHabitatCode;

    private ArrayList<Habitat> habitatList;

    private Listener listener;

    public static HabitatDialog newInstance() {
        return new HabitatDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_habitat, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // -1 tells the adapter that nothing is selected. A null selectedHabitatCode matches
        // nothing. If codes repeat, the last match wins. Rebuilt by the system without
        // habitatList, the dialog closes.
        if (habitatList == null) {
            dismissAllowingStateLoss();
            return;
        }
        int position = -1;
        for(int i = 0; i < habitatList.size(); i++) {
            // The match ignores case, so a selected code "abc" marks an item whose code is "ABC".
            if(habitatList.get(i).code.equalsIgnoreCase(selectedHabitatCode)) {
                position = i;
            }
        }

        HabitatGridAdapterCopy adapter = new HabitatGridAdapterCopy(habitatList,
                R.layout.row_habitat_grid, getActivity(), position);
        habitatGridView.setAdapter(adapter);
        habitatGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes habitatList directly, which holds because the adapter was
                // built from that same list.
                String habitat = habitatList.get(position).code;
                String habitat_ko = habitatList.get(position).name;
                String habitat_image_url = habitatList.get(position).image_url;
                if (listener != null) {
                    listener.onSelect(habitat, habitat_ko, habitat_image_url);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width wraps the grid while height is fixed to CommonUtil.dpToPixel of 360. This is set
        // in onResume because the dialog window exists by then.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                CommonUtil.dpToPixel(getActivity(),360));
    }


    public void showDialog(FragmentManager fm) {
        show(fm, "HabitatDialog");
    }

    public HabitatDialog setSelectedHabitatCode(String selectedHabitatCode) {
        this.selectedHabitatCode = selectedHabitatCode;
        return this;
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up in the
     * lookups by tap position.
     */
    public HabitatDialog setHabitatList(ArrayList<Habitat> habitatList) {
        this.habitatList = habitatList;
        return this;
    }

    public HabitatDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, leaving habitatGridView null.
        unbinder.unbind();
    }


    public interface Listener {
        void onSelect(String code, String name, String image);
    }

}
