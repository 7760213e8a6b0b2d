/*
 * Checks that NAT.SaveGlobalVariables stores the public fields of VARS.Notifications and two other
 * values, and that NAT.InitializeJavaLib loads them back. The values are saved, overwritten with
 * opposite ones, reloaded, and compared with what was saved.
 */
package xyz.alneno.mtassets.nat.Global;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import xyz.alneno.mtassets.nat.DeviceSetup;

@RunWith(RobolectricTestRunner.class)
public class NATTest {

    @Test
    public void savedSettingsAreLoadedBackAtStart() throws Exception
    {
        Application app = DeviceSetup.start();
        Field[] fields = VARS.Notifications.class.getFields();
        for (Field f : fields)
            f.set(null, f.getType() == boolean.class ? (Object) false : f.getName() + "!");
        VARS.TimeMonitor.dateHasChangedAfterLastCheck = true;
        VARS.AppData.messageForRestart = "restart";
        NAT.SaveGlobalVariables();

        for (Field f : fields)
            f.set(null, f.getType() == boolean.class ? (Object) true : "");
        VARS.TimeMonitor.dateHasChangedAfterLastCheck = false;
        VARS.AppData.messageForRestart = "";
        NAT.InitializeJavaLib(app);

        for (Field f : fields)
            assertEquals(f.getName(), f.getType() == boolean.class ? (Object) false : f.getName() + "!", f.get(null));
        assertEquals(true, VARS.TimeMonitor.dateHasChangedAfterLastCheck);
        assertEquals("restart", VARS.AppData.messageForRestart);
    }
}
