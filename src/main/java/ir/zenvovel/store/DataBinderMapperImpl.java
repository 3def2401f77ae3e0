/*
 * Turns the root view of an inflated layout into that layout's generated ViewDataBinding. A layout
 * resource id is looked up in the static layoutIdMap to get a case index from 1 to 48, and
 * getDataBinder switches on that index. Each case first checks that the root view carries the
 * expected "layout/…_0" tag. It then either passes the root to a binding constructor that takes
 * only the view, or maps the view tree itself with ViewDataBinding.mapBindings, builds the binding
 * from the mapped views, sets its dirty flags, clears tags, attaches the binding to the root and
 * calls invalidateAll. Ids missing from the map yield null, and getDataBinders names one further
 * mapper, from the data binding base adapters library.
 */
package ir.zenvovel.store;

import app.databinding.OnboardingBinding;
import app.databinding.ReviewItemBinding;
import app.databinding.AppModificationBottomSheetFragmentBinding;
import app.databinding.SettingsSwitchBinding;
import app.databinding.ButtonEditTextBindingImpl;
import app.databinding.ButtonItemBinding;
import app.databinding.ButtonPairBindingImpl;
import app.databinding.ButtonsBinding;
import app.databinding.CaptionItemBinding;
import app.databinding.CardDetailsBindingImpl;
import app.databinding.CardTitleBindingImpl;
import app.databinding.CheckoutIncludeBindingImpl;
import app.databinding.PaymentInfoBindingImpl;
import app.databinding.ConstraintImageBindingImpl;
import app.databinding.ConstraintTextBindingImpl;
import app.databinding.ContainerBindingImpl;
import app.databinding.CardImageBindingImpl;
import app.databinding.FlowCardBindingImpl;
import app.databinding.StepScreenBinding;
import app.databinding.CheckoutActivityBindingImpl;
import app.databinding.ButtonPairBindingImpl2;
import app.databinding.StepBarBindingImpl;
import app.databinding.CardLayoutBinding;
import app.databinding.FragmentCreditServiceBinding;
import app.databinding.FragmentInstantInstallBinding;
import app.databinding.OtpStepBindingImpl;
import app.databinding.CardItemBinding2;
import app.databinding.CardItemBindingImpl;
import app.databinding.FrameBinding;
import app.databinding.ImageBindingImpl;
import app.databinding.ImageTextBindingImpl;
import app.databinding.DetailsBinding;
import app.databinding.LinearButtonsBindingImpl;
import app.databinding.MixedTextBindingImpl;
import app.databinding.PaymentCardBinding;
import app.databinding.PaymentCardBindingImpl;
import app.databinding.ImageViewBinding;
import app.databinding.ImageLabelBinding;
import app.databinding.IconTextBinding;
import app.databinding.PaymentGuideBindingImpl;
import app.databinding.ProductCardBinding;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.ProgressFrameBindingImpl;
import app.databinding.ProgressLayoutBindingImpl;
import app.databinding.RatingCardBindingImpl;
import app.databinding.SimpleBindingImpl;
import app.databinding.SimpleItemBinding;
import app.databinding.SlidingPaneBindingImpl;
import app.databinding.SwitchRowBindingImpl;
import app.databinding.TwoTextBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import ir.zenvovel.store.utils.ui.RateCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state. Every lookup goes through the static layoutIdMap, so any number of
 * instances behave the same, and the methods can be called on any instance in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the internal binding index used in getDataBinder.
    public static final SparseIntArray layoutIdMap;

    static {
        // The initial capacity of 48 equals the number of entries put below, so the static block
        // fills the array without it having to grow.
        SparseIntArray sparseIntArray = new SparseIntArray(48);
        // The field and the local name the same array, so the first put through the local and the
        // later puts through the field fill one table. The field is final and is assigned only
        // here.
        layoutIdMap = sparseIntArray;
        // Keys are put in ascending order. SparseIntArray keeps its keys sorted and looks them up
        // by binary search, so each put lands at the end of the array. Each value must equal a
        // case label in getDataBinder: the id put with 1 is handled by case 1. A new layout needs
        // both a key here and a case with the same number.
        sparseIntArray.put(2131558432, 1);
        layoutIdMap.put(2131558438, 2);
        layoutIdMap.put(2131558445, 3);
        layoutIdMap.put(2131558446, 4);
        layoutIdMap.put(2131558447, 5);
        layoutIdMap.put(2131558467, 6);
        layoutIdMap.put(2131558469, 7);
        layoutIdMap.put(2131558470, 8);
        layoutIdMap.put(2131558471, 9);
        layoutIdMap.put(2131558472, 10);
        layoutIdMap.put(2131558473, 11);
        layoutIdMap.put(2131558474, 12);
        layoutIdMap.put(2131558475, 13);
        layoutIdMap.put(2131558477, 14);
        layoutIdMap.put(2131558478, 15);
        layoutIdMap.put(2131558479, 16);
        layoutIdMap.put(2131558480, 17);
        layoutIdMap.put(2131558481, 18);
        layoutIdMap.put(2131558482, 19);
        layoutIdMap.put(2131558483, 20);
        layoutIdMap.put(2131558484, 21);
        layoutIdMap.put(2131558485, 22);
        layoutIdMap.put(2131558486, 23);
        layoutIdMap.put(2131558487, 24);
        layoutIdMap.put(2131558488, 25);
        layoutIdMap.put(2131558489, 26);
        layoutIdMap.put(2131558490, 27);
        layoutIdMap.put(2131558494, 28);
        layoutIdMap.put(2131558495, 29);
        layoutIdMap.put(2131558498, 30);
        layoutIdMap.put(2131558641, 31);
        layoutIdMap.put(2131558642, 32);
        layoutIdMap.put(2131558643, 33);
        layoutIdMap.put(2131558644, 34);
        layoutIdMap.put(2131558645, 35);
        layoutIdMap.put(2131558646, 36);
        layoutIdMap.put(2131558647, 37);
        layoutIdMap.put(2131558648, 38);
        layoutIdMap.put(2131558665, 39);
        layoutIdMap.put(2131558666, 40);
        layoutIdMap.put(2131558667, 41);
        layoutIdMap.put(2131558668, 42);
        layoutIdMap.put(2131558674, 43);
        layoutIdMap.put(2131558693, 44);
        layoutIdMap.put(2131558696, 45);
        layoutIdMap.put(2131558697, 46);
        layoutIdMap.put(2131558698, 47);
        // The values run 1 to 48 with no gaps and no repeats, so each case label in getDataBinder
        // is reached from exactly one layout id. A value put here with no matching case would pass
        // the > 0 check and fall through to the final return null.
        layoutIdMap.put(2131558699, 48);
    }

    /**
     * Lists the other mappers the data binding runtime can consult for layouts this class does not
     * handle.
     */
    @Override
    public final List<DataBinderMapper> getDataBinders() {
        // Sized for its single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new base-adapters mapper is created on every call, so repeated calls return equal but
        // distinct lists, and changing the returned list has no effect on later calls.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and 0 is never stored as a value, so 0
        // means the layout is not one of the 48 handled here. For example, 2131558432 yields 1,
        // while any id absent from the static block yields 0.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // A result of 0 skips straight to the final return null, which tells the caller this
        // mapper has no binding for the layout.
        if (localizedLayoutId > 0) {
            // The tag is read once from the root and compared against the expected string inside
            // each case. It is never changed before that comparison.
            final Object tag = view.getTag();
            if (tag == null) {
                // Thrown before the switch, so every handled layout needs a tagged root. An
                // untagged view fails with this message whichever layout id was asked for.
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. Only the values 1 to 48 can come out of layoutIdMap, and
            // each has a case that either returns a binding or throws, so within the switch only a
            // matching tag produces a result.
            switch (localizedLayoutId) {
                // This case and cases 2 to 7, 9 to 11, 14 and 17 hand the root view to a
                // constructor that takes only the view. Any mapping of child views, dirty flags
                // and tag handling for those layouts happens inside the binding class, not here.
                case  1:
                    // Calling equals on the string literal means a non-String tag, such as an
                    // Integer, fails the comparison and reaches the throw instead of raising
                    // ClassCastException or NullPointerException.
                    if ("layout/activity_image_slider_0".equals(tag)) {
                        return new OnboardingBinding(view);
                    }
                    // The message is built by string concatenation, so the tag's toString output
                    // is shown. For example, a root tagged "binding_1" produces "The tag for
                    // activity_image_slider is invalid. Received: binding_1".
                    throw new IllegalArgumentException("The tag for activity_image_slider is invalid. Received: " + tag);
                case  2:
                    if ("layout/activity_rating_0".equals(tag)) {
                        return new ReviewItemBinding(view);
                    }
                    // Every case throws this way on a mismatch rather than returning null. A
                    // caller only sees null for unknown layout ids, never for a known layout with
                    // a wrong tag.
                    throw new IllegalArgumentException("The tag for activity_rating is invalid. Received: " + tag);
                case  3:
                    if ("layout/app_modification_bottom_sheet_fragment_0".equals(tag)) {
                        return new AppModificationBottomSheetFragmentBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for app_modification_bottom_sheet_fragment is invalid. Received: " + tag);
                case  4:
                    if ("layout/auto_update_card_0".equals(tag)) {
                        // Returned directly. A binding from a view-only constructor gets no dirty
                        // flags, tag clearing or invalidateAll in this method.
                        return new SettingsSwitchBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for auto_update_card is invalid. Received: " + tag);
                case  5:
                    if ("layout/choose_product_info_layout_0".equals(tag)) {
                        // The binding class named here differs from the layout name in the tag
                        // string. What ties them together is the case number from layoutIdMap, not
                        // the names.
                        return new CardItemBinding2(view);
                    }
                    throw new IllegalArgumentException("The tag for choose_product_info_layout is invalid. Received: " + tag);
                case  6:
                    if ("layout/downloading_card_0".equals(tag)) {
                        // Same path as case 1: tag check, then a single-argument constructor.
                        return new CardImageBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for downloading_card is invalid. Received: " + tag);
                case  7:
                    if ("layout/fragment_activation_terms_0".equals(tag)) {
                        // Same path as case 1. The binding class, not this method, finds the child
                        // views.
                        return new StepScreenBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_activation_terms is invalid. Received: " + tag);
                case  8:
                    if ("layout/fragment_app_extra_details_0".equals(tag)) {
                        // Inline mapping begins here and is repeated in every later case except 9,
                        // 10, 11, 14 and 17. mapBindings returns one slot for each bound index, 24
                        // here, filled from the view tree. The last argument is the binding
                        // class's table of view ids, which places views found by id into their
                        // slots. The slot numbers used below must match that table and the layout.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 24, null, CheckoutActivityBindingImpl.VIEWS_WITH_IDS);
                        // Slots are read by index and cast to the type the layout declares there.
                        // If a layout edit changes which view sits at a slot, this cast throws
                        // ClassCastException when the layout is bound.
                        AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
                        AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView21 = (AppCompatTextView) bindings[21];
                        AppCompatTextView textView20 = (AppCompatTextView) bindings[20];
                        AppCompatTextView textView23 = (AppCompatTextView) bindings[23];
                        AppCompatTextView textView22 = (AppCompatTextView) bindings[22];
                        View view12 = (View) bindings[12];
                        AppCompatButton button10 = (AppCompatButton) bindings[10];
                        AppCompatButton button5 = (AppCompatButton) bindings[5];
                        // Slot 0 holds the root of the mapped tree, here a ScrollView. In most
                        // cases below slot 0 is the root, and its tag is cleared after mapping.
                        ScrollView scrollView0 = (ScrollView) bindings[0];
                        AppCompatButton button11 = (AppCompatButton) bindings[11];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
                        AppCompatTextView textView18 = (AppCompatTextView) bindings[18];
                        AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
                        AppCompatTextView textView17 = (AppCompatTextView) bindings[17];
                        AppCompatTextView textView16 = (AppCompatTextView) bindings[16];
                        Flow flow9 = (Flow) bindings[9];
                        AppCompatButton button14 = (AppCompatButton) bindings[14];
                        ConstraintLayout layout15 = (ConstraintLayout) bindings[15];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                        View view6 = (View) bindings[6];
                        // The arguments are matched to the constructor by position only. Most of
                        // them share the type AppCompatTextView, so swapping two would still
                        // compile but bind the wrong views. Keep this order in step with the
                        // constructor's parameter list.
                        CheckoutActivityBindingImpl binding = new CheckoutActivityBindingImpl(null, view, textView8,
                                textView7, layout1, textView4, textView21, textView20, textView23, textView22, view12,
                                button10, button5, scrollView0, button11, textView3, textView19, textView18, textView13,
                                textView17, textView16, flow9, button14, view6);
                        // -1L sets all 64 bits of the flag word, so every tracked field counts as
                        // changed before the first bind.
                        binding.mDirtyFlags = -1L;
                        // The tag is cleared only after mapBindings has run, because mapBindings
                        // reads view tags to decide which slot each view fills. Clearing it
                        // earlier would leave that slot empty.
                        binding.scrollContainer.setTag(null);
                        // setRootTag links the binding to the root view. Cases below do this
                        // either through setRootTag or by calling view.setTag with an explicit
                        // key.
                        binding.setRootTag(view);
                        // Called last, after the flags, tags and root link are set, so the rebind
                        // it requests sees a fully built binding.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_extra_details is invalid. Received: " + tag);
                case  9:
                    // Same view-only path as case 1.
                    if ("layout/fragment_authentication_onboarding_0".equals(tag)) {
                        return new ButtonPairBindingImpl2(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_authentication_onboarding is invalid. Received: " + tag);
                case  10:
                    // Same view-only path as case 1, with the binding class doing its own mapping.
                    if ("layout/fragment_base_number_input_0".equals(tag)) {
                        return new StepBarBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_number_input is invalid. Received: " + tag);
                case  11:
                    // Same view-only path as case 1.
                    if ("layout/fragment_base_vertical_grid_0".equals(tag)) {
                        return new CardLayoutBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_vertical_grid is invalid. Received: " + tag);
                case  12:
                    if ("layout/fragment_credit_service_0".equals(tag)) {
                        // Six slots, indices 0 to 5, with slot 0 the ConstraintLayout root.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, FragmentCreditServiceBinding.sViewsWithIds);
                        AppCompatButton button5 = (AppCompatButton) bindings[5];
                        ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        // The constructor takes the root view, the button from slot 5 and the root
                        // layout from slot 0.
                        FragmentCreditServiceBinding binding = new FragmentCreditServiceBinding(null, view, button5, layout0);
                        binding.mDirtyFlags = -1L;
                        // buttonContainer is the field the constructor set. Its tag is cleared
                        // once mapping is done, like the root tags in other cases.
                        binding.buttonContainer.setTag(null);
                        // Instead of setRootTag, the binding is stored on the root under the tag
                        // key 2131362087. Every inline case below that does not call setRootTag
                        // uses this same key, so code that reads the binding back must use it as
                        // well.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_credit_service is invalid. Received: " + tag);
                case  13:
                    if ("layout/fragment_instant_install_0".equals(tag)) {
                        // Eight slots, indices 0 to 7. Slot 0 is read only for its tag below and
                        // is not passed to the constructor.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, FragmentInstantInstallBinding.sViewsWithIds);
                        AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                        CardView cardView1 = (CardView) bindings[1];
                        AppCompatButton button6 = (AppCompatButton) bindings[6];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatButton button5 = (AppCompatButton) bindings[5];
                        ProgressBar progressBar7 = (ProgressBar) bindings[7];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        // Six views from slots 2 to 7 are passed. Their order must match the
                        // constructor's parameters.
                        FragmentInstantInstallBinding binding = new FragmentInstantInstallBinding(null, view, imageView2,
                                button6, textView4, button5, progressBar7, textView3);
                        // Slot 0 is cast to ConstraintLayout just to clear its tag. If the root's
                        // type changes in the layout, the cast on the next line must change too.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The root tag is set only after slot 0's tag was cleared, the same order
                        // used in case 8.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_instant_install is invalid. Received: " + tag);
                case  14:
                    if ("layout/fragment_otp_validation_0".equals(tag)) {
                        // Same view-only path as case 1.
                        return new OtpStepBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_otp_validation is invalid. Received: " + tag);
                case  15:
                    if ("layout/fragment_payment_base_0".equals(tag)) {
                        // Seven slots, indices 0 to 6, using the id table that
                        // ContainerBindingImpl names viewIdMap.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 7, null, ContainerBindingImpl.viewIdMap);
                        AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                        LinearLayout linearLayout5 = (LinearLayout) bindings[5];
                        FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                        FrameLayout frameLayout2 = (FrameLayout) bindings[2];
                        ProgressBar progressBar4 = (ProgressBar) bindings[4];
                        FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                        // Four views are passed: the LinearLayout from slot 5 and the FrameLayouts
                        // from slots 1, 2 and 3.
                        ContainerBindingImpl binding = new ContainerBindingImpl(null, view, linearLayout5, frameLayout1,
                                frameLayout2, frameLayout3);
                        // Binding classes here use one of two flag field names, mDirtyFlags or
                        // dirtyFlags. Both receive -1L, so either way every field starts dirty.
                        // Use whichever name the class declares.
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The root's slot 0 tag is cleared on the line above, then the binding is
                        // linked to the root.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_base is invalid. Received: " + tag);
                case  16:
                    if ("layout/fragment_payment_guide_and_support_0".equals(tag)) {
                        // Unlike most cases, this one passes sIncludes as well as sViewsWithIds.
                        // Entries 2 to 7 come back as ImageLabelBinding objects, not
                        // views. The count 23 covers indices 0 to 22.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 23, PaymentGuideBindingImpl.includes,
                                PaymentGuideBindingImpl.viewIdMap);
                        // Each included binding is passed in slot order, 2 through 7, and is kept
                        // by the binding as the fields itemOne to itemSix that are linked below.
                        ImageLabelBinding include2 = (ImageLabelBinding) bindings[2];
                        ImageLabelBinding include3 = (ImageLabelBinding) bindings[3];
                        ImageLabelBinding include4 = (ImageLabelBinding) bindings[4];
                        ImageLabelBinding include5 = (ImageLabelBinding) bindings[5];
                        ImageLabelBinding include6 = (ImageLabelBinding) bindings[6];
                        ImageLabelBinding include7 = (ImageLabelBinding) bindings[7];
                        Flow flow11 = (Flow) bindings[11];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        ProgressBar progressBar8 = (ProgressBar) bindings[8];
                        ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                        AppCompatTextView textView22 = (AppCompatTextView) bindings[22];
                        AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                        AppCompatTextView textView12 = (AppCompatTextView) bindings[12];
                        AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
                        AppCompatImageView imageView21 = (AppCompatImageView) bindings[21];
                        CardView cardView20 = (CardView) bindings[20];
                        ScrollView scrollView9 = (ScrollView) bindings[9];
                        FrameLayout frameLayout14 = (FrameLayout) bindings[14];
                        FrameLayout frameLayout18 = (FrameLayout) bindings[18];
                        FrameLayout frameLayout16 = (FrameLayout) bindings[16];
                        ConstraintLayout layout13 = (ConstraintLayout) bindings[13];
                        ConstraintLayout layout17 = (ConstraintLayout) bindings[17];
                        ConstraintLayout layout15 = (ConstraintLayout) bindings[15];
                        // Six included bindings, slots 2 to 7, are passed ahead of the plain
                        // views. The constructor receives them in slot order.
                        PaymentGuideBindingImpl binding = new PaymentGuideBindingImpl(null, view, include2, include3,
                                include4, include5, include6, include7, layout1, progressBar8, layout0, textView10,
                                imageView21, scrollView9);
                        binding.dirtyFlags = -1L;
                        // Each included binding is told which binding contains it by setting
                        // mContainingBinding. Without this, a nested binding would not know its
                        // parent.
                        ViewDataBinding guideItem1 = binding.itemOne;
                        // The null check lets a missing include be skipped instead of raising
                        // NullPointerException. The same check guards all six links.
                        if (guideItem1 != null) {
                            guideItem1.mContainingBinding = binding;
                        }
                        ViewDataBinding guideItem2 = binding.itemTwo;
                        if (guideItem2 != null) {
                            guideItem2.mContainingBinding = binding;
                        }
                        ViewDataBinding guideItem3 = binding.itemThree;
                        if (guideItem3 != null) {
                            guideItem3.mContainingBinding = binding;
                        }
                        ViewDataBinding guideItem4 = binding.itemFour;
                        if (guideItem4 != null) {
                            guideItem4.mContainingBinding = binding;
                        }
                        ViewDataBinding guideItem5 = binding.itemFive;
                        if (guideItem5 != null) {
                            guideItem5.mContainingBinding = binding;
                        }
                        ViewDataBinding guideItem6 = binding.itemSix;
                        if (guideItem6 != null) {
                            guideItem6.mContainingBinding = binding;
                        }
                        // Two views have their tags cleared here, where most cases clear only one,
                        // and this happens after all six include links are set.
                        binding.contentLayout.setTag(null);
                        binding.footerLayout.setTag(null);
                        // Stored under the same key 2131362087 as case 12, not through setRootTag.
                        view.setTag(2131362087, binding);
                        // Called after the includes are linked, so the first rebind runs with
                        // parent links in place.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_guide_and_support is invalid. Received: " + tag);
                case  17:
                    if ("layout/fragment_payment_method_selection_0".equals(tag)) {
                        // Same view-only path as case 1.
                        return new PaymentInfoBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_method_selection is invalid. Received: " + tag);
                case  18:
                    if ("layout/fragment_payment_onboarding_0".equals(tag)) {
                        // Fourteen slots, indices 0 to 13, with slot 0 the ConstraintLayout root.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 14, null, CardItemBindingImpl.VIEW_IDS);
                        LinearLayout linearLayout9 = (LinearLayout) bindings[9];
                        ImageView imageView10 = (ImageView) bindings[10];
                        AppCompatImageButton imageButton1 = (AppCompatImageButton) bindings[1];
                        CardView cardView13 = (CardView) bindings[13];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatImageView imageView8 = (AppCompatImageView) bindings[8];
                        AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                        LinearLayout linearLayout3 = (LinearLayout) bindings[3];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
                        AppCompatImageButton imageButton2 = (AppCompatImageButton) bindings[2];
                        ImageView imageView11 = (ImageView) bindings[11];
                        ImageView imageView12 = (ImageView) bindings[12];
                        // Ten views are passed. Several are AppCompatImageView or ImageView, so
                        // the order must match the constructor exactly or images bind to the wrong
                        // views.
                        CardItemBindingImpl binding = new CardItemBindingImpl(null, view,
                                imageView10, imageButton1, cardView13, textView5, imageView8, imageView6, textView4,
                                imageButton2, imageView11, imageView12);
                        // Uses the dirtyFlags field name; the meaning of -1L is the same as in
                        // case 8.
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_onboarding is invalid. Received: " + tag);
                case  19:
                    if ("layout/fragment_payment_subscriptions_header_0".equals(tag)) {
                        // Three slots: a ConstraintLayout root at 0 and two TextViews at 1 and 2.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, SimpleBindingImpl.VIEW_IDS);
                        TextView textView2 = (TextView) bindings[2];
                        TextView textView1 = (TextView) bindings[1];
                        // The constructor receives the root view and the number 0 and no mapped
                        // views.
                        SimpleBindingImpl binding = new SimpleBindingImpl(null, view, 0);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The root's tag at slot 0 is cleared on the line above before this link
                        // is made, as in case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_subscriptions_header is invalid. Received: " + tag);
                case  20:
                    if ("layout/fragment_purchases_list_0".equals(tag)) {
                        // Two slots: the FrameLayout root at 0 and a ProgressBar at 1.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, ProgressFrameBindingImpl.VIEW_IDS);
                        ProgressBar progressBar1 = (ProgressBar) bindings[1];
                        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                        // Unlike cases that clear slot 0 by casting, here the root FrameLayout is
                        // passed in and then reached through the frameLayout field.
                        ProgressFrameBindingImpl binding = new ProgressFrameBindingImpl(null, view, frameLayout0, progressBar1);
                        binding.dirtyFlags = -1L;
                        // frameLayout is the root passed from slot 0, so this clears the root's
                        // tag.
                        binding.frameLayout.setTag(null);
                        // Stored under key 2131362087, as in case 12.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchases_list is invalid. Received: " + tag);
                case  21:
                    if ("layout/fragment_setting_0".equals(tag)) {
                        // With a count of 1 and no include or id tables, only slot 0, the root, is
                        // filled. It is read straight out of the returned array.
                        FrameLayout frameLayout0 = (FrameLayout) ViewDataBinding.mapBindings(view, 1, null, null)[0];
                        // The single root FrameLayout is the only view passed.
                        FrameBinding binding = new FrameBinding(null, view, frameLayout0);
                        binding.dirtyFlags = -1L;
                        // Clears the root's tag through the field, after mapping.
                        binding.frameLayout.setTag(null);
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
                case  22:
                    if ("layout/fragment_show_result_0".equals(tag)) {
                        // Eight slots, indices 0 to 7, using ButtonPairBindingImpl's id table.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, ButtonPairBindingImpl.VIEW_IDS);
                        Flow flow1 = (Flow) bindings[1];
                        ProgressBar progressBar7 = (ProgressBar) bindings[7];
                        FrameLayout frameLayout6 = (FrameLayout) bindings[6];
                        AppCompatButton button4 = (AppCompatButton) bindings[4];
                        AppCompatButton button5 = (AppCompatButton) bindings[5];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        // Two buttons, then two text views. Each pair shares a type, so swapping
                        // within a pair still compiles.
                        ButtonPairBindingImpl binding = new ButtonPairBindingImpl(null, view, button4, button5, textView3,
                                textView2);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Linked through setRootTag after slot 0's tag is cleared.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_show_result is invalid. Received: " + tag);
                case  23:
                    if ("layout/fragment_sso_result_0".equals(tag)) {
                        // Eleven slots, indices 0 to 10.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 11, null, LinearButtonsBindingImpl.VIEW_IDS);
                        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                        Flow flow6 = (Flow) bindings[6];
                        ProgressBar progressBar10 = (ProgressBar) bindings[10];
                        FrameLayout frameLayout9 = (FrameLayout) bindings[9];
                        AppCompatButton button7 = (AppCompatButton) bindings[7];
                        AppCompatButton button8 = (AppCompatButton) bindings[8];
                        AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        // Seven views are passed: the LinearLayout at slot 1, buttons at 7 and 8,
                        // the image at 2 and text views at 3, 5 and 4, in that order.
                        LinearButtonsBindingImpl binding = new LinearButtonsBindingImpl(null, view,
                                linearLayout1, button7, button8, imageView2, textView3, textView5, textView4);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_sso_result is invalid. Received: " + tag);
                case  24:
                    if ("layout/fragment_store_guide_and_support_0".equals(tag)) {
                        // Six slots, indices 0 to 5. Slot 0 is the ConstraintLayout root, which is
                        // passed to the constructor.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, ConstraintImageBindingImpl.VIEW_IDS);
                        ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        // Only the root layout and the image from slot 4 are passed.
                        ConstraintImageBindingImpl binding = new ConstraintImageBindingImpl(null, view, layout0, imageView4);
                        binding.dirtyFlags = -1L;
                        // constraintLayout is the root from slot 0, cleared through the field.
                        binding.constraintLayout.setTag(null);
                        // Stored under key 2131362087, as in case 12.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_store_guide_and_support is invalid. Received: " + tag);
                case  25:
                    if ("layout/fragment_transactions_list_0".equals(tag)) {
                        // Two slots: root FrameLayout at 0 and ProgressBar at 1, the same shape as
                        // case 20.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, ProgressLayoutBindingImpl.VIEW_IDS);
                        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
                        ProgressBar progressBar1 = (ProgressBar) bindings[1];
                        ProgressLayoutBindingImpl binding = new ProgressLayoutBindingImpl(null, view, frameLayout0,
                                progressBar1);
                        // Same flag handling as case 15.
                        binding.dirtyFlags = -1L;
                        binding.frameLayout.setTag(null);
                        // Stored under key 2131362087.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_transactions_list is invalid. Received: " + tag);
                case  26:
                    if ("layout/fragment_user_credit_status_0".equals(tag)) {
                        // Sixteen slots, indices 0 to 15.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 16, null, MixedTextBindingImpl.VIEW_IDS);
                        CardView cardView2 = (CardView) bindings[2];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                        AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                        ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
                        AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
                        AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                        AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
                        AppCompatTextView textView12 = (AppCompatTextView) bindings[12];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        AppCompatTextView textView14 = (AppCompatTextView) bindings[14];
                        ProgressBar progressBar15 = (ProgressBar) bindings[15];
                        AppCompatButton button13 = (AppCompatButton) bindings[13];
                        // Eight views are passed. Their order follows the constructor, not slot
                        // order: slot 7 comes before slot 5.
                        MixedTextBindingImpl binding = new MixedTextBindingImpl(null, view, textView7, textView5, textView9,
                                textView11, layout1, textView14, progressBar15, button13);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_credit_status is invalid. Received: " + tag);
                case  27:
                    if ("layout/fragment_waiting_layout_0".equals(tag)) {
                        // Three slots: a ConstraintLayout root at 0, a text view at 1 and a
                        // ProgressBar at 2.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, SimpleItemBinding.sViewsWithIds);
                        ProgressBar progressBar2 = (ProgressBar) bindings[2];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        // Like case 19, the constructor receives the root view and 0 and no mapped
                        // views.
                        SimpleItemBinding binding = new SimpleItemBinding(null, view, 0);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The root's tag is cleared just above, then the binding is linked.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_waiting_layout is invalid. Received: " + tag);
                case  28:
                    if ("layout/invoice_button_card_0".equals(tag)) {
                        // Three slots: a ConstraintLayout root at 0, a CardView at 1 and a
                        // TextView at 2.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, CaptionItemBinding.sViewsWithIds);
                        CardView cardView1 = (CardView) bindings[1];
                        TextView textView2 = (TextView) bindings[2];
                        // Only the TextView from slot 2 is passed.
                        CaptionItemBinding binding = new CaptionItemBinding(null, view, textView2);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for invoice_button_card is invalid. Received: " + tag);
                case  29:
                    if ("layout/invoice_info_layout_0".equals(tag)) {
                        // Twenty-six slots, indices 0 to 25, the largest array mapped in this
                        // method.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 26, null, DetailsBinding.sViewsWithIds);
                        ConstraintLayout layout23 = (ConstraintLayout) bindings[23];
                        AppCompatTextView textView24 = (AppCompatTextView) bindings[24];
                        AppCompatTextView textView25 = (AppCompatTextView) bindings[25];
                        CardView cardView5 = (CardView) bindings[5];
                        AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
                        ConstraintLayout layout11 = (ConstraintLayout) bindings[11];
                        AppCompatTextView textView12 = (AppCompatTextView) bindings[12];
                        AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                        ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
                        AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
                        AppCompatTextView textView22 = (AppCompatTextView) bindings[22];
                        ConstraintLayout layout20 = (ConstraintLayout) bindings[20];
                        AppCompatTextView textView21 = (AppCompatTextView) bindings[21];
                        ConstraintLayout layout17 = (ConstraintLayout) bindings[17];
                        AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
                        AppCompatTextView textView18 = (AppCompatTextView) bindings[18];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                        AppCompatTextView textView16 = (AppCompatTextView) bindings[16];
                        ConstraintLayout layout14 = (ConstraintLayout) bindings[14];
                        AppCompatTextView textView15 = (AppCompatTextView) bindings[15];
                        ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
                        Flow flow7 = (Flow) bindings[7];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        CardView cardView2 = (CardView) bindings[2];
                        // Eleven views are passed in constructor order, which is not slot order:
                        // slot 24 comes first, then 13 and 11.
                        DetailsBinding binding = new DetailsBinding(null, view, textView24, textView13,
                                layout11, textView10, textView22, layout20, textView19, textView4, textView16, layout14,
                                textView15);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for invoice_info_layout is invalid. Received: " + tag);
                case  30:
                    if ("layout/layout_internet_problem_0".equals(tag)) {
                        // Nine slots, indices 0 to 8.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 9, null, ButtonsBinding.sViewsWithIds);
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        Flow flow5 = (Flow) bindings[5];
                        AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                        AppCompatButton button7 = (AppCompatButton) bindings[7];
                        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                        ProgressBar progressBar8 = (ProgressBar) bindings[8];
                        AppCompatButton button6 = (AppCompatButton) bindings[6];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        // Only the buttons from slots 7 and 6 are passed, in that order.
                        ButtonsBinding binding = new ButtonsBinding(null, view, button7, button6);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for layout_internet_problem is invalid. Received: " + tag);
                case  31:
                    if ("layout/payment_action_button_0".equals(tag)) {
                        // As in case 21, a count of 1 with no tables fills only slot 0, the root,
                        // which for this layout is a button.
                        AppCompatButton button0 = (AppCompatButton) ViewDataBinding.mapBindings(view, 1, null, null)[0];
                        ButtonItemBinding binding = new ButtonItemBinding(null, view, button0);
                        binding.dirtyFlags = -1L;
                        // actionButton is the root from slot 0, cleared through the field.
                        binding.actionButton.setTag(null);
                        // Stored under key 2131362087.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payment_action_button is invalid. Received: " + tag);
                case  32:
                    if ("layout/payment_fragments_empty_state_0".equals(tag)) {
                        // Five slots, indices 0 to 4.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, ImageViewBinding.sViewsWithIds);
                        CardView cardView1 = (CardView) bindings[1];
                        CardView cardView2 = (CardView) bindings[2];
                        CardView cardView4 = (CardView) bindings[4];
                        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                        // Only the image view from slot 3 is passed.
                        ImageViewBinding binding = new ImageViewBinding(null, view,
                                imageView3);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payment_fragments_empty_state is invalid. Received: " + tag);
                case  33:
                    if ("layout/payment_guide_app_item_0".equals(tag)) {
                        // Three slots: a ConstraintLayout root at 0, an image at 1 and a text view
                        // at 2.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, IconTextBinding.sViewsWithIds);
                        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        // The image and the text view are passed in slot order.
                        IconTextBinding binding = new IconTextBinding(null, view, imageView1,
                                textView2);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payment_guide_app_item is invalid. Received: " + tag);
                case  34:
                    if ("layout/payment_info_0".equals(tag)) {
                        // Like case 16, this case passes an include table. Slot 2 comes back as a
                        // PaymentCardBinding rather than a view, while slots 0, 1 and 3 to 7 hold
                        // views.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 8, CheckoutIncludeBindingImpl.INCLUDES,
                                CheckoutIncludeBindingImpl.VIEWS_WITH_IDS);
                        PaymentCardBinding include2 = (PaymentCardBinding) bindings[2];
                        AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                        ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
                        FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                        ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        CardView cardView5 = (CardView) bindings[5];
                        // The included binding from slot 2 comes first, followed by seven views
                        // including the root layout from slot 0.
                        CheckoutIncludeBindingImpl binding = new CheckoutIncludeBindingImpl(null, view, include2, textView7,
                                layout6, frameLayout1, layout0, textView4, textView3);
                        // Uses the mDirtyFlags field name; -1L again marks every field dirty.
                        binding.mDirtyFlags = -1L;
                        // The single included binding is linked to its parent, as the six are in
                        // case 16. The null check skips a missing include.
                        ViewDataBinding paymentCard = binding.toolbarContent;
                        if (paymentCard != null) {
                            paymentCard.mContainingBinding = binding;
                        }
                        // Two tags are cleared after mapping and after the include link.
                        binding.badgeView.setTag(null);
                        binding.footerLayout.setTag(null);
                        // Stored under key 2131362087, as in case 12.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payment_info is invalid. Received: " + tag);
                case  35:
                    if ("layout/payment_info_card_0".equals(tag)) {
                        // Eleven slots, indices 0 to 10. Here the root at slot 0 is a CardView.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 11, null, PaymentCardBindingImpl.VIEWS_WITH_IDS);
                        CardView cardView0 = (CardView) bindings[0];
                        AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                        ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
                        AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
                        AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
                        AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        // The root CardView from slot 0 is the first view passed, followed by five
                        // more in constructor order.
                        PaymentCardBindingImpl binding = new PaymentCardBindingImpl(null, view, cardView0, textView7,
                                layout8, textView9, layout2, textView4);
                        binding.mDirtyFlags = -1L;
                        // cardView is the root passed in, so this clears the root's tag.
                        binding.cardView.setTag(null);
                        // Stored under key 2131362087.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payment_info_card is invalid. Received: " + tag);
                case  36:
                    if ("layout/payment_main_0".equals(tag)) {
                        // Fourteen slots, indices 0 to 13. The root at slot 0 is a
                        // SlidingPaneLayout.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 14, null, SlidingPaneBindingImpl.VIEWS_WITH_IDS);
                        FrameLayout frameLayout12 = (FrameLayout) bindings[12];
                        View view13 = (View) bindings[13];
                        ConstraintLayout layout9 = (ConstraintLayout) bindings[9];
                        AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
                        FrameLayout frameLayout8 = (FrameLayout) bindings[8];
                        AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        FrameLayout frameLayout7 = (FrameLayout) bindings[7];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                        SlidingPaneLayout paneLayout0 = (SlidingPaneLayout) bindings[0];
                        // Nine views are passed, ending with the root pane from slot 0. The order
                        // must match the constructor's parameters.
                        SlidingPaneBindingImpl binding = new SlidingPaneBindingImpl(null, view, frameLayout12, view13,
                                textView11, textView10, layout2, textView4, frameLayout7, textView6, paneLayout0);
                        binding.mDirtyFlags = -1L;
                        // slidingPane is the root passed in, cleared through the field.
                        binding.slidingPane.setTag(null);
                        // Stored under key 2131362087.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payment_main is invalid. Received: " + tag);
                case  37:
                    if ("layout/payment_right_pane_card_item_0".equals(tag)) {
                        // Four slots: a CardView root at 0, a text view at 1, a FrameLayout at 2
                        // and an image at 3.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, ImageTextBindingImpl.VIEWS_WITH_IDS);
                        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        FrameLayout frameLayout2 = (FrameLayout) bindings[2];
                        // The image from slot 3 is passed before the text from slot 1.
                        ImageTextBindingImpl binding = new ImageTextBindingImpl(null, view, imageView3, textView1);
                        // Sets the mDirtyFlags field. The two tag clears that follow cover the
                        // root CardView, cast from slot 0, and the labelText field.
                        binding.mDirtyFlags = -1L;
                        ((CardView) bindings[0]).setTag(null);
                        // A second bound view has its tag cleared along with the root, before the
                        // binding is linked.
                        binding.labelText.setTag(null);
                        // Linked only after both tags are cleared.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payment_right_pane_card_item is invalid. Received: " + tag);
                case  38:
                    if ("layout/payment_setting_card_item_0".equals(tag)) {
                        // Five slots, indices 0 to 4. The root at slot 0 is a CardView.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, SwitchRowBindingImpl.VIEWS_WITH_IDS);
                        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                        SwitchCompat switchView4 = (SwitchCompat) bindings[4];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        FrameLayout frameLayout2 = (FrameLayout) bindings[2];
                        // Image, switch and text are passed in that order, from slots 3, 4 and 1.
                        SwitchRowBindingImpl binding = new SwitchRowBindingImpl(null, view, imageView3, switchView4,
                                textView1);
                        // Like case 37, two tags are cleared next, the root CardView's and
                        // labelText's.
                        binding.mDirtyFlags = -1L;
                        ((CardView) bindings[0]).setTag(null);
                        // Cleared after the root's tag, before setRootTag.
                        binding.labelText.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payment_setting_card_item is invalid. Received: " + tag);
                case  39:
                    if ("layout/product_card_0".equals(tag)) {
                        // Ten slots, indices 0 to 9. The root at slot 0 is a CardView.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, ProductCardBinding.sViewsWithIds);
                        CardView cardView0 = (CardView) bindings[0];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                        CardView cardView6 = (CardView) bindings[6];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        CardView cardView4 = (CardView) bindings[4];
                        AppCompatTextView textView9 = (AppCompatTextView) bindings[9];
                        AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        // Nine views are passed, starting with the root CardView. Three CardViews
                        // and five text views share types, so order mistakes still compile.
                        ProductCardBinding binding = new ProductCardBinding(null, view, cardView0, cardView6, textView5,
                                cardView4, textView9, textView8, textView3, textView2);
                        binding.mDirtyFlags = -1L;
                        // Only headerLayout's tag is cleared here, not the root's, before the
                        // binding is stored.
                        binding.headerLayout.setTag(null);
                        // Stored under key 2131362087.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for product_card is invalid. Received: " + tag);
                case  40:
                    if ("layout/rate_card_0".equals(tag)) {
                        // Four slots. The root at slot 0 is a RateCardView from the app's own UI
                        // package.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, RatingCardBindingImpl.viewIdMap);
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        RateCardView rateCard0 = (RateCardView) bindings[0];
                        AppCompatRatingBar ratingBar2 = (AppCompatRatingBar) bindings[2];
                        // All four mapped views are passed, including the root from slot 0.
                        RatingCardBindingImpl binding = new RatingCardBindingImpl(null, view, textView3, textView1,
                                rateCard0, ratingBar2);
                        binding.dirtyFlags = -1L;
                        // Three tags are cleared in a row: the title, the root card view and the
                        // rating bar.
                        binding.rateCardTitle.setTag(null);
                        binding.rateCardView.setTag(null);
                        binding.ratingBar.setTag(null);
                        // Stored under key 2131362087 after all three tags are cleared.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for rate_card is invalid. Received: " + tag);
                case  41:
                    if ("layout/report_or_feedback_card_0".equals(tag)) {
                        // Two slots: the CardView root at 0 and a text view at 1.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, CardTitleBindingImpl.viewIdMap);
                        CardView cardView0 = (CardView) bindings[0];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        // Both mapped views are passed, the root first.
                        CardTitleBindingImpl binding = new CardTitleBindingImpl(null, view, cardView0, textView1);
                        binding.dirtyFlags = -1L;
                        // cardView is the root from slot 0.
                        binding.cardView.setTag(null);
                        // Stored under key 2131362087.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for report_or_feedback_card is invalid. Received: " + tag);
                case  42:
                    if ("layout/screenshot_image_view_0".equals(tag)) {
                        // Two slots: a FrameLayout root at 0 and an ImageView at 1.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, ImageBindingImpl.viewIdMap);
                        ImageView imageView1 = (ImageView) bindings[1];
                        // Only the image from slot 1 is passed. The root is reached through slot 0
                        // for its tag.
                        ImageBindingImpl binding = new ImageBindingImpl(null, view, imageView1);
                        // Sets dirtyFlags; the root FrameLayout's tag is then cleared through a
                        // cast of slot 0.
                        binding.dirtyFlags = -1L;
                        ((FrameLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13, with a FrameLayout root.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for screenshot_image_view is invalid. Received: " + tag);
                case  43:
                    if ("layout/supplier_subscription_card_0".equals(tag)) {
                        // Nine slots, indices 0 to 8.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 9, null, ProfileHeaderBindingImpl.viewIdMap);
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
                        CardView cardView4 = (CardView) bindings[4];
                        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                        ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
                        TextView textView8 = (TextView) bindings[8];
                        AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
                        View view3 = (View) bindings[3];
                        // Four views are passed: images from slots 2 and 1, the TextView from 8
                        // and the image from 7.
                        ProfileHeaderBindingImpl binding = new ProfileHeaderBindingImpl(null, view, imageView2, imageView1,
                                textView8, imageView7);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for supplier_subscription_card is invalid. Received: " + tag);
                case  44:
                    if ("layout/transaction_card_item_0".equals(tag)) {
                        // Eight slots, indices 0 to 7, with a CardView root at 0.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, CardDetailsBindingImpl.viewIdMap);
                        CardView cardView0 = (CardView) bindings[0];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
                        AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
                        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        // The root CardView is passed first, then six text views in constructor
                        // order, not slot order.
                        CardDetailsBindingImpl binding = new CardDetailsBindingImpl(null, view, cardView0, textView5,
                                textView6, textView7, textView3, textView2, textView4);
                        binding.dirtyFlags = -1L;
                        // rootCard is the root passed in, cleared through the field.
                        binding.rootCard.setTag(null);
                        // Stored under key 2131362087.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for transaction_card_item is invalid. Received: " + tag);
                case  45:
                    if ("layout/vod_payment_layout_0".equals(tag)) {
                        // Twelve slots, indices 0 to 11.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 12, null, FlowCardBindingImpl.VIEW_IDS);
                        View view4 = (View) bindings[4];
                        View view6 = (View) bindings[6];
                        AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
                        Flow flow1 = (Flow) bindings[1];
                        LinearLayoutCompat linearLayout3 = (LinearLayoutCompat) bindings[3];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatButton button2 = (AppCompatButton) bindings[2];
                        AppCompatButton button7 = (AppCompatButton) bindings[7];
                        AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
                        CardView cardView8 = (CardView) bindings[8];
                        ProgressBar progressBar11 = (ProgressBar) bindings[11];
                        // Eight views are passed, including the LinearLayoutCompat from slot 3 and
                        // the two buttons from slots 2 and 7.
                        FlowCardBindingImpl binding = new FlowCardBindingImpl(null, view, textView10, flow1, linearLayout3,
                                textView5, button2, button7, imageView9, cardView8);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for vod_payment_layout is invalid. Received: " + tag);
                case  46:
                    if ("layout/voucher_code_info_box_0".equals(tag)) {
                        // Five slots, indices 0 to 4. The root at slot 0 is a CardView.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, TwoTextBindingImpl.VIEW_IDS);
                        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        // The text views from slots 4 and 2 are passed in that order.
                        TwoTextBindingImpl binding = new TwoTextBindingImpl(null, view, textView4, textView2);
                        // Sets dirtyFlags; the root CardView's tag is then cleared through a cast
                        // of slot 0.
                        binding.dirtyFlags = -1L;
                        ((CardView) bindings[0]).setTag(null);
                        // Linked after the root's tag is cleared.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for voucher_code_info_box is invalid. Received: " + tag);
                case  47:
                    if ("layout/voucher_input_container_0".equals(tag)) {
                        // Six slots, indices 0 to 5, including an AppCompatEditText at slot 3.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, ButtonEditTextBindingImpl.VIEW_IDS);
                        AppCompatButton button5 = (AppCompatButton) bindings[5];
                        AppCompatEditText editText3 = (AppCompatEditText) bindings[3];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
                        Flow flow1 = (Flow) bindings[1];
                        // Button, edit text and text view are passed, from slots 5, 3 and 4.
                        ButtonEditTextBindingImpl binding = new ButtonEditTextBindingImpl(null, view, button5, editText3,
                                textView4);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Same root handling as case 13.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for voucher_input_container is invalid. Received: " + tag);
                case  48:
                    if ("layout/voucher_right_container_0".equals(tag)) {
                        // Six slots, indices 0 to 5, with the ConstraintLayout root at slot 0.
                        Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, ConstraintTextBindingImpl.VIEW_IDS);
                        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
                        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
                        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
                        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                        CardView cardView3 = (CardView) bindings[3];
                        ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                        // Four views are passed, ending with the root layout from slot 0.
                        ConstraintTextBindingImpl binding = new ConstraintTextBindingImpl(null, view, textView1, textView5,
                                imageView4, layout0);
                        binding.dirtyFlags = -1L;
                        // constraintLayout is the root passed in, cleared through the field.
                        binding.constraintLayout.setTag(null);
                        // Stored under key 2131362087, as in case 12.
                        view.setTag(2131362087, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for voucher_right_container is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutIdMap had no entry for layoutId. A known layout either returns a
        // binding from its case or throws.
        return null;
    }

    /**
     * The multi-view counterpart of getDataBinder. For the layouts mapped here it builds nothing:
     * after its checks it returns null.
     */
    @Override
    public final ViewDataBinding getDataBinderForViews(View[] views, int layoutId) {
        // An empty array returns null before the map is consulted, so no tag check takes place.
        if (views.length == 0) {
            return null;
        }
        // Uses the same table as getDataBinder; 0 again means the layout is not handled here.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined.
            final Object tag = views[0].getTag();
            if (tag == null) {
                // Same failure as in getDataBinder: a handled layout whose first view has no tag
                // throws instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            // A tagged first view of a known layout still yields null.
            return null;
        }
        // Unknown layout ids yield null, as in getDataBinder.
        return null;
    }
}
