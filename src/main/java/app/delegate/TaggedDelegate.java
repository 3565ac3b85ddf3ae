/*
 * Wraps one untyped target object behind many interfaces, with the int tag fixed at construction
 * and read by some methods to decide how to treat that target. Each constructor either builds the
 * target itself (a window insets controller, media controller, provider client, audio attributes
 * or text holder) or stores one it is given. Each method casts target to the one type it expects,
 * so calling a method that does not match what target holds throws ClassCastException. The
 * collator methods return this for chaining, and setLocale replaces target outright. The image
 * cache methods lock this instance and store clones of the images they are given, closing any they
 * displace.
 */
package app.delegate;

import activity.ActivityCallback;

import adapter.MobilePagerAdapterInsert;

import app.bridge.AudioAttributesApi32;

import callbacks.PermissionsCallback;

import collation.CollationCaseFirst;
import collation.CollationStrength;
import collation.CollatorLocaleSource;
import collation.CollatorOptions;
import collation.CollatorSource;
import collation.CollatorUtil;

import core.AudioAttributesApi29;
import core.ContentInfoHolder;
import core.InsetsApplyListener;
import core.ViewUtils;
import core.WindowInsetsControllerApi23;
import core.WindowInsetsControllerApi26;
import core.WindowInsetsControllerApi30;
import core.WindowInsetsControllerApi35;
import core.WindowInsetsData;

import errors.CollatorException;

import events.ContentChangeListener;

import focus.ViewFocusRunnable;

import handlers.ExceptionHandlerHolder;

import image.CachedImage;

import keys.ImageCacheKey;

import layout.BasicScrimInsetsFrameLayout;

import listeners.ListenerHost;

import logging.Logger;

import media.AudioAttributesSpec;
import media.ResultEvent;

import pager.PagerView;

import playback.ScrollListener;

import references.ReferenceHandle;

import store.FragmentLookup;

import tasks.TaskResultHolder;

import text.TextViewHolder;

import wrappers.ViewWrapper;

import holder.ValueHolder;

import video.EventDispatcher;
import video.FrameRenderedRunnable;
import video.StreamListener;
import video.VideoRenderer;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.icu.text.RuleBasedCollator;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaControllerImplApi21;
import android.support.v4.media.session.MediaControllerImplApi29;
import android.util.Log;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentAnimation;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.LaunchedFragmentInfo;

import com.facebook.react.bridge.DefaultJSExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.JSTimers;
import com.facebook.react.modules.core.TimingModule;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.obdanor.trackplayer.service.MusicService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaggedDelegate implements PermissionsCallback, ContentChangeListener, StreamListener, ContentInfoHolder,
        ListenerHost, InsetsApplyListener, ActivityCallback, ActivityResultCallback, CollatorOptions {

    /**
     * Chooses the branch in handleViewEvent, toString and finishAnimation, and the default target
     * in the int constructor; it cannot change after construction.
     */
    public final int tag;
    /**
     * Public and mutable: setLocale swaps in a new collator, and the (int, boolean) constructor
     * leaves it null.
     */
    public Object target;

    /**
     * Tag 8. The checks run from the highest SDK level down, so each device gets the first class
     * whose level it meets. Putting a lower check first would catch newer devices too. A device
     * below 23 gets API 23's class, which calls no newer platform method.
     */
    public TaggedDelegate(Window window, View inputMethodControlView) {
        this.tag = 8;

        // All four controller choices share this one wrapper around the view used for input method
        // control.
        ViewWrapper viewHost = new ViewWrapper(inputMethodControlView);

        if (Build.VERSION.SDK_INT >= 35) {
            this.target = new WindowInsetsControllerApi35(window, viewHost, 1);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.target = new WindowInsetsControllerApi30(window, viewHost, 1);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.target = new WindowInsetsControllerApi26(window, viewHost, 0);
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.target = new WindowInsetsControllerApi23(window, viewHost, 0);
        } else {
            this.target = new WindowInsetsControllerApi23(window, viewHost, 0);
        }
    }

    /**
     * Tag 24. A null token throws before target is assigned. The API 29 and API 21 controller choice depends only
     * on whether the level is 29 or above.
     */
    public TaggedDelegate(final MusicService service, final MediaSessionCompat.Token sessionToken) {
        this.tag = 24;
        if (sessionToken == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                this.target = new MediaControllerImplApi29(service, sessionToken);
            } else {
                this.target = new MediaControllerImplApi21(service, sessionToken);
            }
        }
    }

    public TaggedDelegate(Context context, Uri uri) {
        this.tag = 1;
        // The resolver returns null when no provider matches the uri, so target can be null here;
        // query and close both check for that.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TaggedDelegate(ContentInfo contentInfo) {
        this.tag = 6;
        // Fails fast with NullPointerException so the ContentInfo accessors never cast a null
        // target from this constructor.
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
    }

    public TaggedDelegate(TextView textView) {

        this.tag = 17;
        this.target = new TextViewHolder(textView);
    }

    public TaggedDelegate(AudioAttributesSpec audioAttributes) {

        this.tag = 20;
        // Flags are forced to 0, so only content type and usage come from the spec before the
        // level-gated extras are added.
        AudioAttributes.Builder builder =
                new AudioAttributes.Builder()
                        .setContentType(audioAttributes.contentType)
                        .setFlags(0)
                        .setUsage(audioAttributes.usage);

        // Each helper runs only from the level where its builder method exists; on level 28 and
        // below only content type, flags and usage are set.
        if (Build.VERSION.SDK_INT >= 29) {
            AudioAttributesApi29.applyCapturePolicy(builder);
        }

        if (Build.VERSION.SDK_INT >= 32) {
            AudioAttributesApi32.applySpatializationBehavior(builder);
            AudioAttributesApi32.applyContentSpatialized(builder);
        }
        // AudioAttributes is immutable once built, so different attributes need a new delegate.
        this.target = builder.build();


    }

    /**
     * Any tag other than 3, 4, 14 or 21 gets an empty CopyOnWriteArrayList, so this constructor
     * never leaves target null.
     */
    public TaggedDelegate(int tag) {

        this.tag = tag;

        switch (this.tag) {
            case 3:

                this.target = new DefaultJSExceptionHandler();
                break;
            case 4:

                this.target = new ExceptionHandlerHolder(null);
                break;
            case 14:

                this.target = new TaskResultHolder();
                break;
            case 21:
                this.target = new ValueHolder(3);
                break;

            default:
                this.target = new CopyOnWriteArrayList<>();


        }
    }

    /**
     * Sets only the tag, so target stays null until a caller assigns it.
     */
    public TaggedDelegate(int tag, boolean doNotReloadSubUrls) {

        this.tag = tag;

    }

    /**
     * Stores the target as given; nothing checks that it matches the type the tag's methods will
     * cast to.
     */
    public TaggedDelegate(int tag, Object target) {

        this.tag = tag;
        this.target = target;

    }

    @Override
    public boolean handleViewEvent(View view) {
        // Tag 13 advances a pager by one item; every other tag treats target as a
        // SwipeDismissBehavior and slides the view off screen.
        int offset;
        switch (this.tag) {
            case 13:
                // The next index comes from the view passed in but is applied to the adapter's
                // pager; for example, current item 2 moves to 3. It still returns true when user
                // input is disabled and nothing moves.
                offset = ((PagerView) view).getCurrentItem() + 1;
                PagerView pager = (PagerView) ((MobilePagerAdapterInsert) this.target).pager;
                if (pager.userInputEnabled) {
                    pager.moveToItem(offset, true);
                }
                return true;
            default:
                SwipeDismissBehavior<?> behavior = (SwipeDismissBehavior<?>) this.target;
                if (behavior.canSwipeDismissView(view)) {
                    boolean rtl;
                    if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        rtl = true;
                    } else {
                        rtl = false;
                    }

                    // The offset is negative when behavior.swipeDirection is 0 in RTL or 1 in LTR, and positive
                    // otherwise. For example, a 300-pixel view with c 0 moves +300 in LTR and -300
                    // in RTL.
                    if ((behavior.swipeDirection != 0 || !rtl) && (behavior.swipeDirection != 1 || rtl)) {
                        offset = view.getWidth();
                    } else {
                        offset = -view.getWidth();
                    }

                    ViewUtils.offsetHorizontally(offset, view);
                    // The view is hidden only after it has been moved. When canSwipeDismissView returns false the
                    // view is left untouched and false is returned.
                    view.setAlpha(0.0F);
                    return true;
                } else {
                    return false;
                }
        }
    }




    @Override
    public void onUpdate(ResultEvent event) {

    }

    /**
     * These accessors cast target to ContentInfo, as the tag 6 constructor sets it.
     */
    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo toContentInfo() {
        // Hands back the stored instance itself, so callers share it with this delegate.
        return ((ContentInfo) this.target);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(final View view, final WindowInsetsData insets) {
        // Keeps the incoming insets only while the layout fits system windows; otherwise null is
        // stored.
        final BasicScrimInsetsFrameLayout scrimInsetsFrameLayout =
                (BasicScrimInsetsFrameLayout) this.target;
        final WindowInsetsData newInsets =
                scrimInsetsFrameLayout.getFitsSystemWindows() ? insets : null;
        // Draw flags and layout change only when the stored insets differ, so repeated equal
        // insets do no work. Drawing stays off unless a foreground is set and the top inset is
        // positive; a top inset of 0 leaves willNotDraw true.
        if (!Objects.equals(scrimInsetsFrameLayout.lastInsets, newInsets)) {
            scrimInsetsFrameLayout.lastInsets = newInsets;
            scrimInsetsFrameLayout.setWillNotDraw(
                    scrimInsetsFrameLayout.insetForeground == null || scrimInsetsFrameLayout.getTopInset() <= 0);
            scrimInsetsFrameLayout.requestLayout();
        }
        // Returns the original insets even when null was stored.
        return insets;
    }

    @Override
    public void notifyRedrawNeeded() {
        // Does nothing without a surface; with one it marks the first frame rendered, and posts a
        // frame-rendered event only when the dispatcher has a handler.
        final VideoRenderer renderer = (VideoRenderer) this.target;

        final Surface surface = renderer.surface;
        if (surface != null) {
            final EventDispatcher eventDispatcher = renderer.eventDispatcher;
            final Handler handler = eventDispatcher.handler;
            if (handler != null) {
                // The timestamp is taken before posting, so it records when the redraw was
                // signalled, not when the handler runs.
                long renderTimeMs = SystemClock.elapsedRealtime();
                handler.post(new FrameRenderedRunnable(eventDispatcher, surface, renderTimeMs));
            }
            renderer.renderedFirstFrame = true;
        }
    }

    @Override
    public void onActivityResult(Object requestPermissionsResult) {
        // Turns a permission-name-to-granted map into a name array and a matching grant-code
        // array, then matches the result to the oldest launched request.
        Map<String, Boolean> permissionGrants = (Map<String, Boolean>) requestPermissionsResult;

        // keySet and values of one unchanged map iterate in the same order, so index i in both
        // refers to the same permission.
        String[] permissions = permissionGrants.keySet().toArray(new String[0]);
        ArrayList<Boolean> permissionResults = new ArrayList<>(permissionGrants.values());
        int[] grantResults = new int[permissionResults.size()];

        for (int i = 0; i < permissionResults.size(); ++i) {
            // For example, a map of one granted and one refused permission gives
            // PERMISSION_GRANTED (0) then PERMISSION_DENIED (-1).
            grantResults[i] =
                    permissionResults.get(i) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }

        final FragmentManager fragmentManager = (FragmentManager) this.target;

        // pollFirst removes the request, so each result uses up one queued entry; an empty queue
        // returns null and only a warning is logged.
        final LaunchedFragmentInfo requester = fragmentManager.launchedFragments.pollFirst();
        if (requester == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
        } else {
            FragmentLookup fragmentStore = fragmentManager.fragmentStore;
            String who = requester.who;
            if (fragmentStore.findFragment(who) == null) {
                Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            }
        }
    }

    @Override
    public void resetPlaybackState() {
        final VideoRenderer renderer = (VideoRenderer) this.target;
        // Without a surface the dropped-frame counters are left alone.
        if (renderer.surface != null) {
            renderer.updateDroppedFrameCounters(0, 1);
        }
    }

    /**
     * Only a smooth scroll stores the item. Otherwise it only throws NullPointerException if target
     * is null.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        final ValueHolder viewPager = (ValueHolder) this.target;
        if (smoothScroll) {
            viewPager.setValue(item);
        } else {
            Objects.requireNonNull(viewPager);
        }
    }

    public void requestViewFocus() {
        final View view = (View) this.target;
        if (view != null) {
            View currentFocus;
            // The target itself takes focus if it is in edit mode or is a text editor; otherwise
            // the focused view in its root is used, falling back to the root's content view.
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                currentFocus = view;
            } else {
                currentFocus = view.getRootView().findFocus();
            }

            if (currentFocus == null) {
                currentFocus = view.getRootView().findViewById(android.R.id.content);
            }

            // The focus runnable is posted rather than run, and only when the chosen view's window
            // has focus; a null target does nothing.
            if (currentFocus != null && currentFocus.hasWindowFocus()) {
                currentFocus.post(new ViewFocusRunnable(3, currentFocus));
            }
        }
    }

    public void setException(Exception exception) {
        TaskResultHolder taskCompletionSource = (TaskResultHolder) this.target;
        // Completion happens at most once under the task's lock; a call on an already completed
        // task throws IllegalStateException.
        synchronized (taskCompletionSource.lock) {
            if (taskCompletionSource.complete) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            } else {
                taskCompletionSource.complete = true;
                taskCompletionSource.exception = exception;
                // Threads waiting on the lock are woken before completion listeners are
                // dispatched, and both happen while the lock is still held.
                taskCompletionSource.lock.notifyAll();
                taskCompletionSource.dispatchCompletion();
            }
        }
    }

    public void hideKeyboard() {
        // Hides the soft keyboard using the target view's window token; a null target does
        // nothing.
        View view = (View) this.target;
        if (view != null) {
            final Context context = view.getContext();

            final InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] args) {
        // A null client means no provider was found at construction, and null is returned without
        // a call.
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client == null) {
            return null;
        }

        try {
            // The selection is fixed as "query = ?", so args supplies the value bound to that one
            // placeholder.
            return client.query(uri, projection, "query = ?", args, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Returns a clone the caller must close while the map keeps its own entry; a miss or an
     * already closed entry returns null, and a closed entry is also evicted.
     */
    public synchronized CachedImage acquire(ImageCacheKey key) {
        HashMap<ImageCacheKey, CachedImage> cache = (HashMap<ImageCacheKey, CachedImage>) this.target;

        CachedImage cachedImage = cache.get(key);
        if (cachedImage == null) {
            return null;
        }

        // The entry's lock is taken while this instance is already locked, so the lock order here
        // is cache first, then entry.
        synchronized (cachedImage) {
            if (!CachedImage.isValid(cachedImage)) {
                // the resource is already closed - remove it from our map and return null
                cache.remove(key);
                Logger.trace(
                        TaggedDelegate.class,
                        "Found closed reference %d for key %s (%d)",
                        System.identityHashCode(cachedImage),
                        key.keyString,
                        System.identityHashCode(key));
                return null;
            }
            return CachedImage.cloneOrNull(cachedImage);
        }
    }

    public void callTimers(WritableArray arguments) {
        // Forwards the timer arguments to the JS timers module only while the React context is
        // active; otherwise the helper returns null and the call is dropped.
        final TimingModule timingModule = (TimingModule) this.target;
        final ReactContext reactContext =
                timingModule.getReactApplicationContextIfActiveOrWarn();

        if (reactContext != null) {
            reactContext.getJSModule(JSTimers.class).callTimers(arguments);
        }
    }

    @Override
    public int compare(String first, String second) {
        // Relies on setLocale having installed a RuleBasedCollator in target.
        return ((RuleBasedCollator) this.target).compare(first, second);
    }

    @Override
    public CollatorOptions setLocale(CollatorSource source) throws CollatorException {
        CollatorLocaleSource localeSource = (CollatorLocaleSource) source;
        // Validation runs first, so a CollatorException leaves the previous collator in place.
        localeSource.ensureValid();
        // A fresh collator replaces target and drops any options set earlier, so setLocale must
        // come before the other setters in a chain.
        this.target = RuleBasedCollator.getInstance(localeSource.locale);
        CollatorUtil.configure((RuleBasedCollator) this.target);
        return this;
    }

    @Override
    public CollatorOptions setCaseLevel(boolean enabled) {
        // Only enabling is applied; false leaves the current setting, including case level turned
        // on by setCollationStrength.
        if (enabled) {
            CollatorUtil.applyCaseLevel((RuleBasedCollator) this.target);
        }
        return this;
    }

    @Override
    public CollatorOptions setNumeric(boolean enabled) {
        // False leaves numeric collation as it already was.
        if (enabled) {
            ((RuleBasedCollator) this.target).setNumericCollation(true);
        }
        return this;
    }

    @Override
    public CollatorOptions setCaseFirst(CollationCaseFirst caseFirst) {
        // Chooses by enum ordinal: 0 puts upper case first, 1 puts lower case first, and any other
        // ordinal resets to the locale default. Reordering the CollationCaseFirst constants would
        // change which branch runs.
        switch (caseFirst.ordinal()) {
            case 0:
                CollatorUtil.setUpperFirst((RuleBasedCollator) this.target);
                break;
            case 1:
                CollatorUtil.setLowerFirst((RuleBasedCollator) this.target);
                break;
            default:
                ((RuleBasedCollator) this.target).setCaseFirstDefault();
        }
        return this;
    }

    @Override
    public CollatorOptions setCollationStrength(CollationStrength strength) {

        // Ordinal 2 becomes primary strength plus case level, which getCollationStrength reads
        // back as CASE; ordinals above 3 leave the collator unchanged.
        switch (strength.ordinal()) {
            case 0:
                CollatorUtil.setPrimaryStrength((RuleBasedCollator) this.target);
                break;
            case 1:
                CollatorUtil.setSecondaryStrength((RuleBasedCollator) this.target);
                break;
            case 2:
                CollatorUtil.setPrimaryStrength((RuleBasedCollator) this.target);
                CollatorUtil.enableCaseLevel((RuleBasedCollator) this.target);
                break;
            case 3:
                CollatorUtil.setTertiaryStrength((RuleBasedCollator) this.target);
                break;
            default:
                break;
        }
        return this;


    }

    @Override
    public CollationStrength getCollationStrength() {
        RuleBasedCollator collator = (RuleBasedCollator) this.target;
        // A null target, as before any setLocale, reports LOCALE. Primary strength with case level
        // off gives BASE, and secondary gives ACCENT.
        if (collator == null) {
            return CollationStrength.LOCALE;
        } else {
            // TERTIARY and everything stronger fall to VARIANT.
            switch (collator.getStrength()) {
                default:
                    return CollationStrength.VARIANT;
                case RuleBasedCollator.PRIMARY:
                    if (collator.isCaseLevel()) {
                        return CollationStrength.CASE;
                    }

                    return CollationStrength.BASE;
                case RuleBasedCollator.SECONDARY:
                    return CollationStrength.ACCENT;
            }
        }

    }

    @Override
    public String toString() {

        // Only tag 6 prints the wrapped ContentInfo; other tags use Object's identity form.
        switch (this.tag) {
            case 6:
                return "ContentInfoCompat{" + target + "}";
            default:
                return super.toString();
        }

    }

    @Override
    public void close() {

        // Releases the provider client only when one was acquired; a null client makes this a
        // no-op.
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public void release() {
        final VideoRenderer renderer = (VideoRenderer) this.target;
        // Fires the renderer's scroll listener when one is set; otherwise nothing happens.
        final ScrollListener scrollListener = renderer.scrollListener;
        if (scrollListener != null) {
            scrollListener.trigger();
        }
    }

    @Override
    public void finishAnimation() {
        // Tag 25 ends a platform Animator; every other tag treats target as a FragmentAnimation.
        switch (this.tag) {
            case 25:
                ((Animator) this.target).end();
                break;

            default:
                ((FragmentAnimation) this.target).end();

        }
    }

    public void closeAll() {
        ArrayList<CachedImage> entries;

        // The map is copied and cleared under the lock, then the entries are closed outside it, so
        // close work never runs while the cache is locked.
        synchronized (this) {
            HashMap<ImageCacheKey, CachedImage> cache = (HashMap<ImageCacheKey, CachedImage>) this.target;
            entries = new ArrayList<>(cache.values());
            cache.clear();
        }
        for (int i = 0; i < entries.size(); i++) {
            CachedImage closeableRef = entries.get(i);
            // put may store null when cloneOrNull returns null, so each entry is checked before
            // closing.
            if (closeableRef != null) {
                closeableRef.close();
            }
        }
    }

    /**
     * Stores its own clone of a valid image and closes the one it displaces; the caller still owns
     * value. An invalid value throws IllegalArgumentException before the map changes.
     */
    public synchronized void put(ImageCacheKey key, CachedImage value) {

        HashMap<ImageCacheKey, CachedImage> cache = (HashMap<ImageCacheKey, CachedImage>) this.target;

        Objects.requireNonNull(key);

        if (!CachedImage.isValid(value)) {
            throw new IllegalArgumentException();
        }

        // cache.put returns the previous entry or null, and closeSafely handles both.
        CachedImage oldRef = cache.put(key, CachedImage.cloneOrNull(value));
        CachedImage.closeSafely(oldRef);
        logCount();
    }

    /**
     * It never inserts value. It evicts the entry for key only when the cached image and value
     * wrap the same buffer, and returns early if nothing is cached under key.
     */
    public synchronized void replace(ImageCacheKey key, CachedImage value) {
        HashMap<ImageCacheKey, CachedImage> cache = ((HashMap<ImageCacheKey, CachedImage>) this.target);

        Objects.requireNonNull(key);
        Objects.requireNonNull(value);

        if (!CachedImage.isValid(value)) {
            throw new IllegalArgumentException();
        }

        CachedImage oldValue = cache.get(key);
        if (oldValue == null) {
            return;
        }

        // Both handles are clones, so the finally block closes them on every path, including the
        // early return.
        ReferenceHandle handle = ReferenceHandle.cloneOrNull(oldValue.byteReference);
        ReferenceHandle newHandle = ReferenceHandle.cloneOrNull(value.byteReference);
        try {
            // only drop the entry when both images share the same underlying buffer
            if ((handle == null) || (newHandle == null) || (handle.get() != newHandle.get())) {
                return;
            }
            cache.remove(key);
        } finally {
            ReferenceHandle.closeSafely(newHandle);
            ReferenceHandle.closeSafely(handle);
            CachedImage.closeSafely(oldValue);
        }
        // Logging runs only when the entry was removed, because both early returns skip it.
        logCount();
    }

    public synchronized void logCount() {
        // Logs the entry count at trace level; being synchronized keeps the size read in step with
        // the other methods that lock this.
        HashMap<ImageCacheKey, CachedImage> cache = (HashMap<ImageCacheKey, CachedImage>) this.target;
        Logger.traceValue(cache.size(), TaggedDelegate.class, "Count = %d");
    }


    /**
     * Runs the host fragment manager's queued actions now, on the calling thread.
     */
    public void execPendingTransactions() {

        ((FragmentHostCallback) this.target).fragmentManager.execPendingActions();

    }

    /**
     * Passes the exception to the default JS handler, which the tag 3 constructor creates.
     */
    @Override
    public void handleException(Exception e) {
        ((DefaultJSExceptionHandler) this.target).handleException(e);
    }
}
