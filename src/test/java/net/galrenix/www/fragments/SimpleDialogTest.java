/*
 * Checks SimpleDialog's two ways of being shown: with a plain OK action, and with a listener that
 * also hears the dismiss. Each test builds an AppCompatActivity and shows the dialog in its
 * fragment manager. It idles the main looper so the show transaction runs and the dialog exists,
 * then clicks a button and idles again. Finally it checks what heard recorded and whether the
 * fragment is gone.
 */
package net.galrenix.www.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.galrenix.www.BackendRule;
import net.galrenix.www.R;
import net.galrenix.www.jobs.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's message dialog: OK runs the caller's action, every closing reaches a dismiss listener. */
@RunWith(RobolectricTestRunner.class)
public class SimpleDialogTest {

    /**
     * Records callback names in call order, so the tests can assert both which callbacks ran and
     * how often.
     */
    private final List<String> heard = new ArrayList<>();

    private static AppCompatActivity activity() throws ReflectiveOperationException {
        BackendRule.enableButterKnifeClicks();
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void okRunsTheActionAndCloses() throws Exception {
        AppCompatActivity activity = activity();
        SimpleDialog dialog = SimpleDialog.newInstance().setContent("정말 삭제하시겠습니까?");
        dialog.showDialog(activity.getSupportFragmentManager(), () -> heard.add("ok"));
        // The show goes through a fragment transaction, so getDialog would still be null before
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = dialog.getDialog().findViewById(R.id.tvTitle);
        TextView content = dialog.getDialog().findViewById(R.id.tvContent);
        // With no setTitle call, the title reads "알림".
        assertEquals("알림", title.getText().toString());
        assertEquals("정말 삭제하시겠습니까?", content.getText().toString());

        dialog.getDialog().findViewById(R.id.tvOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        // isAdded being false shows that the OK click also removed the fragment, not just hid its
        // dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelOnlyClosesAndTheDismissListenerHearsIt() throws Exception {
        AppCompatActivity activity = activity();
        SimpleDialog dialog = SimpleDialog.newInstance().setTitle("미션 게시 완료").setContent("미션이 게시되었습니다");
        dialog.showDialogWithDissmissListener(activity.getSupportFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
            @Override
            public void onClickOk() {
                heard.add("ok");
            }

            @Override
            public void onDismiss() {
                heard.add("dismiss");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("미션 게시 완료", ((TextView) dialog.getDialog().findViewById(R.id.tvTitle)).getText().toString());

        AppDriver.tap(dialog.getDialog().findViewById(R.id.tvCancel));
        shadowOf(Looper.getMainLooper()).idle();

        // Only "dismiss" is heard: cancel does not run onClickOk, and the dismiss callback fires
        // once. Neither the tag "SimpleDialog" nor any other fragment remains in the manager.
        assertEquals(1, heard.size());
        assertEquals("dismiss", heard.get(0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SimpleDialog"));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
