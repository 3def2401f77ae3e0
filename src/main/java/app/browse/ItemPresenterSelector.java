/*
 * PresenterSelector whose behaviour depends on the constructor used, recorded in kind, with first
 * and second holding what that mode needs. Kind 0 chooses between two ChannelTabRow presenters by
 * whether the item is a category CollectionItem. Kind 1 hands items to a wrapped selector and
 * reports a fixed presenter array. Kind 2 maps item classes to presenters registered through
 * addPresenter and keeps a list of the distinct presenters for getPresenters.
 */
package app.browse;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;


import model.CollectionItem;
import app.tabs.ChannelTabRow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Selects presenters for different types of data
 * based on the item's type or class, depending on {@code kind}.
 *
 * @see Presenter
 */
public final class ItemPresenterSelector extends PresenterSelector {
    public final Object first;
    public final Object second;
    public final int kind;

    /** Creates a selector that maps item classes to presenters. */
    public ItemPresenterSelector() {
        this.kind = 2;
        this.first = new ArrayList<>();
        this.second = new HashMap<>();
    }

    public ItemPresenterSelector(PresenterSelector staticPresenter, Row staticRow, Presenter[] staticPresenters) {
        super();
        this.kind = 1;
        this.first = staticPresenter;
        this.second = staticPresenters;
    }

    public ItemPresenterSelector(ChannelTabRow categoriesPresenter, ChannelTabRow fullCategoryPresenter) {
        super();
        this.kind = 0;
        this.first = categoriesPresenter;
        this.second = fullCategoryPresenter;
    }

    @Override
    public final Presenter getPresenter(Object item) {
        switch (kind) {
            case 0:
                CollectionItem col = item instanceof CollectionItem ? (CollectionItem) item : null;
                // A null item, or one that is not a CollectionItem, gets the second presenter.
                return (col != null && col.isCategory) ? (ChannelTabRow) first : (ChannelTabRow) second;
            case 1:
                ((Row) item).getClass();
                // The getClass call above throws on a null item before delegation.
                return ((PresenterSelector) first).getPresenter(item);
            default:
                if (item != null) {
                    Class<?> cls = item.getClass();
                    Object presenter2;
                    // Walks from the item's class up its superclasses. For B extending A with only
                    // A registered, B misses and A's presenter is returned. The walk ends at the
                    // first class with a mapping or after Object.
                    do {
                        presenter2 = ((HashMap) second).get(cls);
                        if (presenter2 instanceof PresenterSelector) {
                            // A mapped PresenterSelector is asked first; a non-null answer wins at
                            // once.
                            Presenter presenter = ((PresenterSelector) presenter2).getPresenter(item);
                            if (presenter != null) {
                                return presenter;
                            }
                        }
                        cls = cls.getSuperclass();
                    } while (presenter2 == null && cls != null);
                    return (Presenter) presenter2;
                }
                // A null item has no class to look up.
                return null;
        }
    }

    @Override
    public Presenter[] getPresenters() {
        switch (kind) {
            case 1:
                return (Presenter[]) second;
            case 2:
                ArrayList arrayList = (ArrayList) first;
                // The array keeps the order in which presenters were first registered.
                return (Presenter[]) arrayList.toArray(new Presenter[arrayList.size()]);
            default:
                // Kind 0 keeps no presenter list of its own.
                return super.getPresenters();
        }
    }

    /** Associates the given presenter with the specified class type so that item with it's instance type can be selected to display that presenter. */
    public void addPresenter(Class cls, Presenter presenter) {
        // The casts hold only for the no-argument constructor; other kinds throw
        // ClassCastException here.
        HashMap hashMap = (HashMap) this.second;
        hashMap.put( cls, presenter );
        ArrayList arrayList = (ArrayList) this.first;
        // A presenter shared by several classes is listed once. Remapping a class replaces its
        // entry, but the old presenter stays in the list.
        if (!arrayList.contains( presenter )) {
            arrayList.add( presenter );
        }
    }

}
