// Stand-in for Play services' client base (here app.common.ServiceClient): the connection to a
// Play services process. Play services run on no device here.
package app.common;

import android.os.DeadObjectException;
import android.os.IInterface;

public abstract class ServiceClient {
    /** The connected service's interface; throws when there is no connection. */
    public abstract IInterface getService() throws DeadObjectException;
}
