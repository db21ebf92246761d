/*
 * Holds final references to a search EditText, a RecyclerView for results and a Toolbar, set once
 * by the constructor and read as public fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final Toolbar toolbar;

  public SearchListBinding(Object component, @NonNull View root, EditText searchInput,
      RecyclerView resultList, Toolbar toolbar) {
    // With zero observable local fields, the base class registers no change listeners for this
    // binding.
    super(component, root, 0);
    this.searchInput = searchInput;
    this.resultList = resultList;
    this.toolbar = toolbar;
  }
}
