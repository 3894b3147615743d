/*
 * Looks up each listed generated binding class by name and calls its static
 * inflate(LayoutInflater) with a themed inflater. It collects every failure instead of stopping at
 * the first, so one run names all layouts that no longer inflate or lack a view their binding
 * expects.
 */
package net.galrenix.www;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Every layout that has a binding class inflates and holds each view its binding needs. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /**
     * Simple class names only, since the package prefix is added before lookup. A misspelt or
     * removed binding shows up as a ClassNotFoundException failure rather than being skipped.
     */
    private static final String[] BINDINGS = {
            "ActSelectNameCreatureBinding", "ActivityLoginReverseBinding",
            "ActivityMissionUploadNoticeBinding", "ActivityMissionUserDetailBinding",
            "ActivityMoreSettingListBinding", "ActivityMypageFollowProfileBinding",
            "ActivityRegisterBinding", "DeprecatedActivityRegisterselectBinding",
            "DeprecatedActivityRegisterselectReverseBinding", "DialogFirstSuggestBinding",
            "DialogMediaPickerBinding", "DialogYearQuestionBinding", "FragmentAlarmDefaultBinding",
            "FragmentMissionAllBinding", "FragmentMissionBinding", "FragmentMissionDefaultBinding",
            "FragmentMissionDetailObserveBinding", "FragmentMissionDetailParticipantBinding",
            "FragmentMissionDetailStatisticsBinding", "FragmentMissionDetailSummaryBinding",
            "FragmentMissionModifiedBinding", "FragmentMissionPartBinding",
            "FragmentMissionUploadBinding", "FragmentMypageDefaultBinding",
            "FragmentNatureObserveBinding", "FragmentNatureobserveDetailBackupBinding",
            "FragmentNatureobserveDetailBinding", "FragmentNatureobserveThumbnailBinding",
            "LayoutSoundViewpagerBinding", "RowAlarmDefaultBinding", "RowMediaGridBinding",
            "RowMissionAllBinding", "RowMissionObservationBinding", "RowMypageCommentBinding",
            "RowMypageFollowBinding", "RowMypageMissionBinding", "RowMypageSuggestBinding",
            "RowNatureobserveDefaultBinding", "TabMypageStatisticsBinding", "TabSearchEtcBinding",
            "TabSearchHabitatsBinding", "ToolbarDefaultBinding",
    };

    @Test
    public void everyBindingInflates() {
        // AppTheme is wrapped around the application so that theme attributes referenced by the
        // layouts resolve against the app's own theme.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        for (String name : BINDINGS) {
            try {
                // The receiver is null because inflate is static on each generated binding.
                Class.forName("net.galrenix.www.databinding." + name)
                        .getMethod("inflate", LayoutInflater.class)
                        .invoke(null, inflater);
            } catch (InvocationTargetException e) {
                // InvocationTargetException only wraps what inflate threw, so its cause is
                // reported. This catch has to stay before the ReflectiveOperationException one,
                // because it is a subclass of it and would otherwise be caught there.
                failures.add(name + ": " + e.getCause());
            } catch (ReflectiveOperationException e) {
                failures.add(name + ": " + e);
            }
        }
        // The message lists one failure per line and is shown only when the list is not empty.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
