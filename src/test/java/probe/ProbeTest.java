package probe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
  @Test public void runs() {
    assertEquals("com.fenvovel.app.android.sprint", RuntimeEnvironment.getApplication().getPackageName());
    assertEquals("FenvoVel", RuntimeEnvironment.getApplication().getString(com.fenvovel.app.android.sprint.R.string.app_name));
  }
}
