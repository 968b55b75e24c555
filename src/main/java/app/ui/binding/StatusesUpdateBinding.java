/*
 * Binds a StatusesUpdateViewModel to the status-update screen. It binds tweetText to the input
 * field in both directions, the full text of tweet to the quoted view, and the permillage of
 * parseResult to the progress bar. The three LiveData objects are observed as local fields 0, 1
 * and 2, and onFieldChange turns a change in one of them into dirty bit 0x1, 0x2 or 0x4.
 * setViewModel sets 0x8 and invalidateAll sets 0x10, and each LiveData is read again when its own
 * bit, 0x8 or 0x10 is set. Typing in the input flows back to tweetText through
 * tweetInputAttrChanged.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.twitter.twittertext.TwitterTextParseResults;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.Tweet;
import me.solririx.tweetfabmedias.ui.view.HashTagEditText;
import me.solririx.tweetfabmedias.ui.viewmodel.activity.StatusesUpdateViewModel;

public class StatusesUpdateBinding extends StatusesUpdateBindingBase {

    /**
     * Lists views that have ids but no bindings, so that mapBindings puts the toolbar at slot 4
     * and the recycler view at slot 5, where the constructor expects them.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public androidx.databinding.InverseBindingListener tweetInputAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.tweetText (the two-way text binding).
            String callbackArg = tweetInput.getText() != null ? tweetInput.getText().toString() : null;
            // A null view model or a null tweetText LiveData means the edit is dropped.
            StatusesUpdateViewModel viewModel = StatusesUpdateBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> text = viewModel.getTweetText();
                if (text != null) {
                    text.setValue(callbackArg);
                }
            }
        }
    };

    /**
     * -1 marks every bit dirty at the start. The bits are 0x1 for tweetText, 0x2 for tweet, 0x4
     * for parseResult, 0x8 for the view model and 0x10 for invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public final CoordinatorLayout rootLayout;
    public final ProgressBar progressBar;
    public final HashTagEditText tweetInput;
    public final MaterialTextView quotedTweetText;

    static {
        viewIdMap.put(R.id.toolBar, 4);
        viewIdMap.put(R.id.recyclerView, 5);
    }

    public StatusesUpdateBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 slots are 0 root, 1 progress bar, 2 input, 3 quoted text, 4 toolbar and 5 recycler
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private StatusesUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the registration ids 0 to 2 and the three cases of
        // onFieldChange.
        super(bindingComponent, root, 3, (RecyclerView) bindings[5], (Toolbar) bindings[4]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.tweetInput = (HashTagEditText) bindings[2];
        this.tweetInput.setTag(null);
        this.quotedTweetText = (MaterialTextView) bindings[3];
        this.quotedTweetText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        StatusesUpdateViewModel viewModel = this.viewModel;
        String textValue;
        String fullText;
        int permillage;
        // 0x1f is the union of all five bits, so when nothing is dirty no LiveData is read.
        if ((0x1fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData text;
                if (viewModel != null) {
                    text = viewModel.getTweetText();
                } else {
                    text = null;
                }
                // Moves observer slot 0 onto the current tweetText object, so after a new view
                // model is set, its LiveData is the one that triggers onFieldChange.
                updateLiveDataRegistration(0, text);
                if (text != null) {
                    textValue = (String) text.getValue();
                } else {
                    textValue = null;
                }
            } else {
                textValue = null;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData tweetData;
                if (viewModel != null) {
                    tweetData = viewModel.getTweet();
                } else {
                    tweetData = null;
                }
                // Slot 1 follows tweet in the same way that slot 0 follows tweetText.
                updateLiveDataRegistration(1, tweetData);
                Tweet tweet;
                if (tweetData != null) {
                    tweet = (Tweet) tweetData.getValue();
                } else {
                    tweet = null;
                }
                // A missing tweet leaves quotedTweetText with null text. This view shows the tweet's
                // full text.
                if (tweet != null) {
                    fullText = tweet.getFull_text();
                } else {
                    fullText = null;
                }
            } else {
                fullText = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData parseResults;
                if (viewModel != null) {
                    parseResults = viewModel.getParseResult();
                } else {
                    parseResults = null;
                }
                // Slot 2 follows parseResult.
                updateLiveDataRegistration(2, parseResults);
                TwitterTextParseResults results;
                if (parseResults != null) {
                    results = (TwitterTextParseResults) parseResults.getValue();
                } else {
                    results = null;
                }
                if (results != null) {
                    // A missing view model, LiveData or result gives 0, which empties the progress
                    // bar.
                    permillage = results.permillage;
                } else {
                    permillage = 0;
                }
            } else {
                permillage = 0;
            }
        } else {
            textValue = null;
            fullText = null;
            permillage = 0;
        }
        // Each view is written under the same mask that computed its value, so a default from a
        // skipped branch is never applied. For example, flags of 0x1 skip both the 0x1c read and
        // this write, and the progress bar keeps its old value.
        if ((0x1cL & dirtyFlags) != 0L) {
            progressBar.setProgress(permillage);
        }
        if ((0x19L & dirtyFlags) != 0L) {
            // This runs on 0x1 as well, so a value that the inverse listener has just stored into
            // tweetText is written back to the input on the next pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tweetInput, textValue);
        }
        if ((0x10L & dirtyFlags) != 0L) {
            // Swaps the text watcher that reports text changes back to the view model
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(tweetInput, null, null, null, tweetInputAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(quotedTweetText, fullText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets the bit of its LiveData when fieldId is 0, which is the whole-value
        // change. Any other fieldId, or an unknown slot, returns false and changes nothing.
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside every mask in executeBindings, so a full pass re-reads and
            // rewrites every view and installs the watcher again.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(StatusesUpdateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 makes all three LiveData objects be read again and re-registered from the new
            // view model; notifyPropertyChanged(4) then reports the viewModel property.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
}
