package bundle.android.network.legacy.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule behind session expiry: an error reply is a failed session unless its code is 401 (an ordinary refusal). */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    private static Status status(String type, int code) {
        Status status = new Status();
        status.type = type;
        status.code = code;
        return status;
    }

    @Test
    public void onlyAnErrorOtherThan401IsAFailure() {
        assertTrue(status("error", 403).isFailure());
        assertTrue(status("ERROR", 500).isFailure());
        assertFalse(status("error", 401).isFailure());
        assertFalse(status("success", 200).isFailure());
        assertFalse(status(null, 403).isFailure());
        assertTrue(status("Success", 200).isSuccessful());
        assertFalse(status("error", 401).isSuccessful());
        assertFalse(new bundle.android.network.mobileapi.models.Status().isFailure()); // the mobile API's, no type
    }
}
