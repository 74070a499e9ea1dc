// Stand-in for Play Games services' callback base (com.google.android.gms.games.internal.zza, from
// play-services-games, which is not served): the service's answers arrive through these methods,
// under the names the project's callbacks override. Each does nothing unless overridden.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;

public class zza {
    public void j1(DataHolder dataHolder) {
    }

    public void l0(DataHolder dataHolder) {
    }

    public void z0(DataHolder dataHolder) {
    }

    public void x(DataHolder dataHolder) {
    }

    public void o1(DataHolder dataHolder) {
    }

    public void c0(DataHolder dataHolder) {
    }

    public void G1(DataHolder firstHolder, DataHolder secondHolder) {
    }
}
