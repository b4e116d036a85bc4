/*
 * Binds a scroll view that holds four status cards, each with a radio button, an icon and a name.
 * Its one layout variable is a click listener. setClickListener or setVariable stores the listener
 * and sets dirty bit 0x1; invalidateAll sets bit 0x2. executeBindings takes and clears the bits
 * under the lock, then attaches one shared wrapper, or null, to all four cards and all four
 * radios. The wrapper is created once and reused, so each rebind only changes which listener it
 * forwards to.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;


import com.cynorix.cropio.R;

public class StatusRadioBinding extends PeriodOptionsBindingBase {
  
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  private static final SparseIntArray VIEW_IDS = new SparseIntArray();
  
  static {
    // Slots 0 to 8 are missing here because those views (the root, four cards and four radios) are
    // found by binding tags; these are exactly the views whose tags the constructor clears.
    VIEW_IDS.put(R.id.icon_planned, 9);
    VIEW_IDS.put(R.id.status_planned_name, 10);
    VIEW_IDS.put(R.id.icon_in_progress, 11);
    VIEW_IDS.put(R.id.status_in_progress_name, 12);
    VIEW_IDS.put(R.id.icon_done, 13);
    VIEW_IDS.put(R.id.status_done_name, 14);
    VIEW_IDS.put(R.id.icon_canceled, 15);
    VIEW_IDS.put(R.id.status_canceled_name, 16);
  }
  
  /**
   * Created on the first non-null listener and reused after that, so the eight views keep the same
   * listener object across rebinds.
   */
  private StatusRadioBinding.ClickListenerWrapper clickHandler;
  /**
   * Bit 0x1 means the click listener changed, and bit 0x2 means everything must be rebound.
   */
  private long dirtyFlags = -1;
  private final androidx.core.widget.NestedScrollView scrollView;
  
  public StatusRadioBinding(DataBindingComponent bindingComponent, View root) {
    // 17 is the array length, slots 0 to 16.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEW_IDS));
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
        // Or-ed in under the lock so a pending 0x2 from invalidateAll is kept.
        dirtyFlags |= 0x1L;
    }
    // 1 is the id of the clickListener property, the same one setVariable checks.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copied and cleared under the lock so that changes made during the rest of the method set
    // fresh bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Read once so that both blocks below use the same value.
    android.view.View.OnClickListener clickListener = this.clickListener;
    StatusRadioBinding.ClickListenerWrapper clickListenerAndroidViewViewOnClickListenerNull = null;

    // Mask 0x3 covers both bits, so the listener is re-applied on a listener change or a full
    // invalidate; for example flags 0x2 alone still enter this block.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null listener leaves the views with no listener instead of a wrapper pointing at null.
      if (clickListener == null) {
        clickListenerAndroidViewViewOnClickListenerNull = null;
      } else {
        StatusRadioBinding.ClickListenerWrapper clickListenerOld = clickHandler;
        if (clickListenerOld == null) {
          clickListenerAndroidViewViewOnClickListenerNull = (clickHandler = new StatusRadioBinding.ClickListenerWrapper());
        } else {
          clickListenerAndroidViewViewOnClickListenerNull = clickListenerOld;
        }
        // setListener returns the wrapper itself here because clickListener is known to be
        // non-null.
        clickListenerAndroidViewViewOnClickListenerNull = clickListenerAndroidViewViewOnClickListenerNull.setListener(clickListener);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The same object goes to all eight views, so any card or radio click reaches the one
      // listener, which can tell them apart by the View argument.
      this.firstCard.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
      this.secondCard.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
      this.thirdCard.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
      this.fourthCard.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
      this.firstRadio.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
      this.secondRadio.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
      this.thirdRadio.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
      this.fourthRadio.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, 0x1 or 0x2, counts as pending.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-rebind bit; executeBindings treats it the same as a listener change.
        dirtyFlags = 2;
    }
    requestRebind();
  }
  
  private StatusRadioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[15]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[9]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.RadioButton) bindings[8]
      , (android.widget.RadioButton) bindings[6]
      , (android.widget.RadioButton) bindings[4]
      , (android.widget.RadioButton) bindings[2]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[10]
      );
    // Clears the binding tags used to find the four cards, the root and the four radios.
    this.firstCard.setTag(null);
    this.secondCard.setTag(null);
    this.thirdCard.setTag(null);
    this.fourthCard.setTag(null);
    this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.firstRadio.setTag(null);
    this.secondRadio.setTag(null);
    this.thirdRadio.setTag(null);
    this.fourthRadio.setTag(null);
    setRootTag(root);
    // Runs last so that the first pass attaches whatever listener is set by then, null if none.
    invalidateAll();
  }
  // Forwards clicks to the listener given to setListener; null when there is none.
  public static class ClickListenerWrapper implements android.view.View.OnClickListener {
    private android.view.View.OnClickListener listener;
    
    /**
     * The value returned is what executeBindings hands to the views, so a null listener yields
     * null rather than the wrapper.
     */
    public ClickListenerWrapper setListener(android.view.View.OnClickListener listener) {
      this.listener = listener;
      return (listener == null) ? null : this;
    }
    
    @Override
    public void onClick(android.view.View arg0) {
       // Throws NullPointerException if it is called after setListener(null).
       this.listener.onClick(arg0); 
    }
  }
  

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 1 is the clickListener variable id, the same literal that setClickListener notifies.
    if (variableId == 1) {
      // A non-listener value fails here with ClassCastException.
      setClickListener((android.view.View.OnClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
