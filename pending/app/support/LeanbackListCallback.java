/*
 * Passes list change notifications on to the adapter after shifting each start position by an
 * offset that Q0_2.l computes from the adapter and the position mapper. Every change method first
 * calls a(), which calls adapter.d(), and then reads the offset again, so the shift follows the
 * adapter's current state.
 */
package app.support;

import androidx.leanback.widget.Q0_2;
import androidx.leanback.widget.c0_2;
import androidx.leanback.widget.d0_2;

public final class LeanbackListCallback extends c0_2 {
    public final Q0_2 adapter;
    public final d0_2 positionMapper;

    public LeanbackListCallback(Q0_2 adapter, d0_2 positionMapper) {
        this.adapter = adapter;
        this.positionMapper = positionMapper;
    }

    @Override
    public final void a() {
        adapter.d();
    }

    @Override
    public final void b(int i, int itemCount) {
        a();
        int mapped = Q0_2.l(adapter, positionMapper);
        // Unlike the other methods, the second value is shifted too: with offset 2, b(5, 3) calls
        // adapter.e(7, 5).
        adapter.e(i + mapped, mapped + itemCount);
    }

    @Override
    public final void c(int i, int itemCount) {
        a();
        int mapped = Q0_2.l(adapter, positionMapper);
        // Only the start is shifted; the count passes through unchanged.
        adapter.f(i + mapped, itemCount);
    }

    @Override
    public final void d(int i, int itemCount, Object obj) {
        a();
        Q0_2 adapter = this.adapter;
        adapter.g(i + Q0_2.l(adapter, positionMapper), itemCount, obj);
    }

    @Override
    public final void e(int i, int itemCount) {
        a();
        d0_2 positionMapper = this.positionMapper;
        Q0_2 adapter = this.adapter;
        adapter.h(i + Q0_2.l(adapter, positionMapper), itemCount);
    }

    @Override
    public final void f(int i, int itemCount) {
        a();
        d0_2 positionMapper = this.positionMapper;
        Q0_2 adapter = this.adapter;
        adapter.i(i + Q0_2.l(adapter, positionMapper), itemCount);
    }
}
