/*
 * Runs the swipe-to-clean screen. Device media is scanned into MediaRepository, read back through
 * the current Filter in batches, and shown two ways: as gallery rows in mediaGalleryItems, drawn
 * by GalleryAdapter, and as cards in TinderStackLayout, kept in step by index from the selected
 * row onward. When a swipe is requested, the selected row is resolved to a database MediaModel in
 * lastSwiped before the stack finishes the swipe. onCardSwiped then stores the keep or drop
 * action, moves the file, removes the row, adds one more item and may insert an ad row. Undo
 * reverses only the last swipe, using lastSwiped, lastTargetPath and removedIndex.
 */
package com.privonex.tidy.fragments;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.obdafen.android_base_utility.base.BaseFragment;
import com.obdafen.android_base_utility.base.recyclerview_utils.RecyclerViewUtils;
import com.obdafen.android_base_utility.base.util.Button;
import com.bumptech.glide.Glide;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privonex.swipedismiss.listeners.SwipeInterfaceListener;
import com.privonex.swipedismiss.ui.TinderCardView;
import com.privonex.swipedismiss.ui.TinderStackLayout;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.GalleryAdapter;
import com.privonex.tidy.adapter.listeners.PositionListener;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.swipe.SwipeRow;
import com.privonex.tidy.analytics.AnalyticsTracker;
import com.privonex.tidy.ads.NativeAdLoader;
import com.privonex.tidy.billing.BillingManager;
import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.db.MediaRepository;
import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.dialogs.DialogMoreFilter;
import com.privonex.tidy.dialogs.DialogTermsOfService;
import com.privonex.tidy.enums.AnalyticsEvent;
import com.privonex.tidy.enums.FilterType;
import com.privonex.tidy.enums.MediaSource;
import com.privonex.tidy.enums.SwipeAction;
import com.privonex.tidy.keep_drop_views.KeepDropView;
import com.privonex.tidy.media_info.InfoMediaView;
import com.privonex.tidy.models.Filter;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.models.Purchase;
import com.privonex.tidy.models.User;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.rest.ApiClient;
import com.privonex.tidy.rest.request.RequestCallback;
import com.privonex.tidy.share.ShareHelper;
import com.privonex.tidy.slider.Slider;
import com.privonex.tidy.swipe_to_dismiss.CardViewFactory;
import com.privonex.tidy.swipe_to_dismiss.FacebookAdCardView;
import com.privonex.tidy.swipe_to_dismiss.media.MediaItem;
import com.privonex.tidy.tutorial.TutorialView;
import com.privonex.tidy.user.UserManager;
import com.privonex.tidy.utils.DebugLog;
import com.privonex.tidy.utils.EdgeTouchListener;
import com.privonex.tidy.utils.loader.BackgroundTask;
import com.privonex.tidy.utils.loader.MediaFileHelper;
import com.privonex.tidy.utils.loader.MediaLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FragmentMediaCleaning extends BaseFragment implements FragmentGOGoldScreen.CancelListener, Slider.SliderListener {

    /**
     * Request codes for startForResult and onActivityResult. onFragmentResult and onActivityResult
     * branch on them, so each value must stay distinct. REQUEST_CODE_SHARE is only compared in
     * onActivityResult in this class.
     */
    private static final int REQUEST_CODE_SHARE = 1;
    private static final int REQUEST_CODE_MEDIA_FILTER = 2;
    private static final int REQUEST_CODE_SETTINGS = 3;

    /**
     * Its enabled state is the one flag undoClick checks. setUndoEnabled keeps it in step with
     * undoIcon's drawable.
     */
    @BindView(R.id.undoButton)
    Button undoButton;

    @BindView(R.id.undoIcon)
    ImageView undoIcon;

    @BindView(R.id.shareButton)
    View shareButton;

    /**
     * Handed to tutorialView in loadData as the content the tutorial covers.
     */
    @BindView(R.id.content)
    View content;

    @BindView(R.id.gallery)
    RecyclerView galleryRecycleView;

    /**
     * Gallery strip container. Previous and next gestures first only expand it, and only a gesture
     * made while it is expanded moves the selection. checkEmptyState collapses it when no rows
     * remain.
     */
    @BindView(R.id.expandable_layout)
    ExpandableLayout expandable_layout;


    /**
     * Bottom bar shown only while the selected row holds media. setupSwipeListeners gives it an
     * edge detector that opens the statistics slider.
     */
    @BindView(R.id.swipeBottomLayout)
    RelativeLayout swipeBottomLayout;

    /**
     * show() returning true means a tutorial took the interaction. Click handlers then do nothing,
     * and onTouchEvent disables touch on the top card.
     */
    @BindView(R.id.tutorialView)
    TutorialView tutorialView;

    @BindView(R.id.v)
    TextView versionText;

    /**
     * Carries the edge detector that collapses the gallery strip.
     */
    @BindView(R.id.topGalleryLayout)
    RelativeLayout topGalleryLayout;

    @BindView(R.id.filterButton)
    View filterButton;

    @BindView(R.id.noMediaText)
    TextView noMediaText;

    /**
     * Organize button icon, switched by organizeClick to match the state after toggling.
     */
    @BindView(R.id.organiseImage)
    ImageView organiseImage;

    @BindView(R.id.slider)
    Slider slider;

    /**
     * Card stack whose order mirrors mediaGalleryItems from the selected row to the end.
     * setCurrentSelected with reloadCards rebuilds it from that row, so both lists must stay the
     * same length past the selection.
     */
    @BindView(R.id.tinderStack)
    TinderStackLayout tinderStackLayout;

    @BindView(R.id.infoMediaView)
    InfoMediaView infoMediaView;

    /**
     * Holds organize mode and the chosen target folder title. The swipe handlers treat the title
     * "keep" as keeping in place and a null title as no folder chosen.
     */
    @BindView(R.id.keepDropView)
    KeepDropView keepDropView;

    /**
     * Header logo, switched between gold and regular artwork by updateGoldLogo.
     */
    @BindView(R.id.logo)
    ImageView logo;

    /**
     * Ad card captured when a right swipe starts on it. After the keep animation,
     * clickFacebookCallToAction fires its call to action, and the end of onCardSwiped clears it.
     */
    FacebookAdCardView facebookCard;

    private CardViewFactory cardFactory;

    /**
     * filter is what every query uses. It is created in initDependencies and replaced each time a
     * filter is chosen. filterDraft only carries the last applied type, so the filter dialog opens
     * with it preselected.
     */
    private Filter filter, filterDraft = new Filter();

    /**
     * Database model of the card being swiped. It is set by lookups before a swipe completes and
     * read by onCardSwiped and undoLastSwipe. It stays null for ad cards, which disables undo.
     */
    private MediaModel lastSwiped;
    // dropped media kept in the cache until the next drop
    private MediaModel previousSwiped;
    /**
     * Keep or drop, set when a swipe is requested. It is read after the animation to decide file
     * handling, and by undo and the drag indicator animation.
     */
    private SwipeAction pendingAction;

    /**
     * Filtered results of the last full fetch, limited to files that still exist. takeMediaBatch
     * reads it from loadOffset, and it is only rebuilt by fetchMedia(true).
     */
    private List<MediaModel> mediaList;
    /**
     * Rows of the gallery. GalleryAdapter holds this same list, so changes here only show after
     * refresh or notifyDataSetChanged. After setCurrentSelected exactly one row is selected, and
     * the rows before it are marked kept.
     */
    private List<RowState> mediaGalleryItems = new ArrayList<>();



    private GalleryAdapter galleryAdapter;
    /**
     * Index in mediaList of the next item to hand out. It is reset to 0 before every full fetch,
     * so batches start again from the top of a new result.
     */
    private int loadOffset = 0;
    /**
     * Gallery index of the last removed row, where undo reinserts the restored row.
     */
    private int removedIndex;
    /**
     * Session total read right after this session's increment. maybeAddAdCard only checks that it
     * is above -1.
     */
    private int swipeLimit;
    /**
     * Where the last swiped file ended up: the chosen folder, its old location, or the app data
     * folder for a drop. restoreFromCache receives it on undo, and it is cleared afterwards.
     */
    private String lastTargetPath;
    private AppPreferences preferences;

    /**
     * Moves files between storage locations, the cache and chosen folders.
     */
    private MediaFileHelper mediaOperator;
    private MediaRepository mediaDb;

    private NativeAdLoader adLoader;

    /**
     * Kept so checkEmptyState can reset its selection to all. It is null until the filter button
     * has been pressed once.
     */
    private DialogMoreFilter filterDialog;
    /**
     * Most recently loaded ad. addFacebookAdCard uses it and always clears it. setCurrentSelected
     * also reads it when rebuilding cards for non-media rows.
     */
    private UnifiedNativeAd nativeAd;
    private ShareHelper shareHelper;
    private boolean wasResumed;


    /**
     * Fires the captured ad card's call to action unless that card was already dismissed.
     * onCardSwiped calls this only after a keep, so swiping an ad right acts like tapping it.
     */
    private void clickFacebookCallToAction() {
        if (facebookCard != null) {

            DebugLog.log("currentTinderCardView", facebookCard);

            if (facebookCard != null && facebookCard instanceof FacebookAdCardView
                    && !facebookCard.dismissed) {

                facebookCard.clickCallToAction();
            }
        }
    }

    /**
     * Inserts a row for the loaded ad right after the selected gallery row, and a matching card at
     * stack index 1 just behind the top card, so gallery and stack stay aligned. For example, with
     * row 3 selected the ad row goes to index 4. If no row is selected, pos stays 0 and the ad
     * goes to index 1.
     */
    private void addFacebookAdCard() {

        if (nativeAd != null) {
            SwipeRow swipeRow = new SwipeRow();
            MediaItem itemCard = new MediaItem();
            itemCard.setMediaCategory(MediaSource.facebookAd);
            itemCard.setNativeAd(nativeAd);
            swipeRow.setSwipeModel(itemCard);
            int pos = 0;
            for (int i = 0; i < mediaGalleryItems.size(); i++) {
                if (mediaGalleryItems.get(i).isSelected()) {
                    pos = i;
                    break;
                }
            }
            mediaGalleryItems.add(pos + 1, swipeRow);
            // The ad's remove control opens the gold screen with no cancel listener.
            tinderStackLayout.insertCard(cardFactory.createCardView(getContext(),
                    itemCard, new FacebookAdCardView.AdRemoveListener() {
                        @Override
                        public void onRemoveClicked() {
                            showGoldScreen(null);
                        }
                    }), 1);

            galleryAdapter.refresh();
            DebugLog.log("add add to pos ", pos);
        }

        // Cleared even when nothing was inserted, so the next ad slot needs a fresh load from
        // initFacebookAdLoader.
        nativeAd = null;

    }


    /**
     * Opens the filter menu preselected on the last applied type. Each choice starts a fresh
     * Filter with no dates. Period and the two pick types finish later, through the date picker or
     * onFragmentResult. Every other type is applied at once.
     */
    private void showFilterDialog() {

        filterDialog = new DialogMoreFilter(getContext(), filterDraft.getFilterType(), filterButton, new DialogMoreFilter.FilterSelectListener() {
            @Override
            public void onFilterSelected(FilterType filterSelected) {

                // A new Filter drops the album name and picked media of the previous one, so
                // choices never combine.
                filter = new Filter();
                filter.setDateFrom(null);
                filter.setDateTo(null);

                if (filterSelected == FilterType.period) {

                    Calendar now = Calendar.getInstance();

                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {

                                    Calendar start = Calendar.getInstance();
                                    // Hours and minutes are zeroed, but seconds and milliseconds
                                    // keep the values getInstance took from the current time.
                                    start.set(year, monthOfYear, dayOfMonth, 0, 0);

                                    // the end date is exclusive, so move it to the next day
                                    Calendar end = Calendar.getInstance();
                                    // Calendar is lenient by default, so the day after the last
                                    // day of a month rolls over. For example, 31 January plus one
                                    // becomes 1 February.
                                    end.set(yearEnd, monthOfYearEnd, dayOfMonthEnd + 1, 0, 0);

                                    filter.setDateFrom(start.getTime());
                                    filter.setDateTo(end.getTime());

                                    filter.setFilterType(filterSelected);
                                    // false lets an empty result show the back-to-all-media
                                    // dialog.
                                    applyFilter(false);
                                }
                            },
                            now.get(Calendar.YEAR),
                            now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH)
                    );
                    dpd.show(activity.getFragmentManager(), "Datepickerdialog");

                } else if (filterSelected == FilterType.pick_media) {

                    filter.setFilterType(filterSelected);

                    // pick_media and pick_album finish in onFragmentResult, which decides how
                    // to read the result from the type set here.
                    startForResult(FragmentPickMedia.newInstance(false), REQUEST_CODE_MEDIA_FILTER);
                } else if (filterSelected == FilterType.pick_album) {

                    filter.setFilterType(filterSelected);

                    startForResult(FragmentPickMedia.newInstance(true), REQUEST_CODE_MEDIA_FILTER);
                } else {
                    filter.setFilterType(filterSelected);
                    applyFilter(false);
                }
            }
        });

        if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    /**
     * Attaches two edge detectors: the one on the bottom bar opens the statistics slider, the one
     * on the gallery bar collapses the strip. setOnTouchListener replaces any earlier listener, so
     * each load in loadMedia swaps the detectors instead of adding more.
     */
    private void setupSwipeListeners() {

        EdgeTouchListener edgeTouchListener = new EdgeTouchListener();
        edgeTouchListener.setCallback(new EdgeTouchListener.EdgeCallback() {
            @Override
            public void onEdge() {
                slider.show();
            }
        });

        swipeBottomLayout.setOnTouchListener(edgeTouchListener);


        edgeTouchListener = new EdgeTouchListener();
        edgeTouchListener.setCallback(new EdgeTouchListener.EdgeCallback() {
            @Override
            public void onEdge() {
                expandable_layout.collapse();
            }
        });

        topGalleryLayout.setOnTouchListener(edgeTouchListener);

    }


    /**
     * Clears every stored swipe action in the database. Then it empties the gallery, stack and
     * folder list and rescans the device through loadMedia. If resetActions fails, nothing
     * happens, because onError is empty.
     */
    private void resetAndReload() {

        mediaDb.resetActions().subscribe(new CompletableObserver() {
            @Override
            public void onComplete() {

                // Only the type is reset. An album name or date range left on filter stays in the
                // object.
                filter.setFilterType(FilterType.all);
                setUndoEnabled(false);
                noMediaText.setVisibility(View.GONE);
                loadOffset = 0;
                mediaGalleryItems.clear();
                galleryAdapter.notifyDataSetChanged();
                tinderStackLayout.removeAllCards();
                keepDropView.clearFolders();
                keepDropView.animateDragAction(pendingAction, null);


                // In loadMedia this flag only controls whether the slider opens on first launch.
                // populateCards there always receives true, so an empty reload opens the slider
                // instead of a dialog.
                loadMedia(false);

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable exception) {

            }
        });


    }

    /**
     * Takes up to count items starting at loadOffset and advances loadOffset by the number taken.
     * With 25 items, loadOffset 20 and count 11, items 20 to 24 are returned and loadOffset
     * becomes 25. An exhausted list gives an empty batch.
     */
    private List<MediaModel> takeMediaBatch(int count) {
        List<MediaModel> list = new ArrayList<>();

        int nextOffset = loadOffset + count;

        if (nextOffset > mediaList.size()) {
            nextOffset = mediaList.size();
        }

        for (int i = loadOffset; i < nextOffset; i++) {
            list.add(mediaList.get(i));
        }

        loadOffset += list.size();
        return list;
    }


    /**
     * Marks position as the only selected row and every earlier row as kept, then shows that row
     * in the info panel. For example, selecting 2 of 5 rows leaves rows 0 and 1 kept, row 2
     * selected, and rows 3 and 4 neither. position must be a valid index, or get throws.
     */
    private void setCurrentSelected(int position, boolean reloadCards) {

        DebugLog.log("setCurrentSelected ", position);

        for (int i = 0; i < mediaGalleryItems.size(); i++) {
            mediaGalleryItems.get(i).setSelected(false);
            if (i < position) {
                mediaGalleryItems.get(i).setKept(true);
            } else {
                mediaGalleryItems.get(i).setKept(false);
            }
        }

        mediaGalleryItems.get(position).setSelected(true);

        galleryAdapter.refresh();

        DebugLog.log("((ItemCard) mediaGalleryItems.get(position)).getCard().getEnumCardType()", ((SwipeRow) mediaGalleryItems.get(position)).getSwipeModel().getMediaCategory());
        // Only media rows show the bottom bar and action buttons. Ad rows hide them and collapse
        // the info panel.
        if (((SwipeRow) mediaGalleryItems.get(position)).getSwipeModel().getMediaCategory() == MediaSource.media) {

            final MediaModel mediaModel = ((SwipeRow) mediaGalleryItems.get(position)).getSwipeModel().getMedia();

            swipeBottomLayout.setVisibility(View.VISIBLE);
            infoMediaView.setData(mediaModel);

            // Gives the folder view the file's current location, used when organizing.
            keepDropView.setCurrentPath(mediaModel.getOriginalLocationPath());

        } else {
            swipeBottomLayout.setVisibility(View.GONE);
            infoMediaView.hideActionButtons();
            infoMediaView.collapseInfo();

        }

        // With reloadCards the stack is rebuilt from position to the end, so the top card matches
        // the selection. Without it, the caller must already have left the stack in that state.
        if (reloadCards) {

            tinderStackLayout.removeAllCards();

            for (int i = position; i < mediaGalleryItems.size(); i++) {

                MediaItem itemCard = new MediaItem();

                if (((SwipeRow) mediaGalleryItems.get(i)).getSwipeModel().getMediaCategory() == MediaSource.media) {
                    itemCard.setMedia(((SwipeRow) mediaGalleryItems.get(i)).getSwipeModel().getMedia());
                } else {

                    DebugLog.log("reloaded cards", "here");

                    // A non-media row becomes an ad card only while an ad is loaded. Otherwise the
                    // MediaItem is passed with neither media nor ad set.
                    if (nativeAd != null) {

                        itemCard.setMediaCategory(MediaSource.facebookAd);

                        itemCard.setNativeAd(nativeAd);
                    }
                }

                tinderStackLayout.addCardToBack(cardFactory.createCardView(getContext(),
                        itemCard, new FacebookAdCardView.AdRemoveListener() {
                            @Override
                            public void onRemoveClicked() {
                                showGoldScreen(null);
                            }
                        }));
            }
        }


        // Runs after 200 ms and checks isAdded and the list size again, since the fragment can
        // detach or rows can be removed in that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded())
                    if (position < mediaGalleryItems.size())
                        galleryRecycleView.smoothScrollToPosition(position);
            }
        }, 200);
    }


    public static FragmentMediaCleaning newInstance() {
        Bundle args = new Bundle();
        FragmentMediaCleaning fragment = new FragmentMediaCleaning();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * This fragment is passed as the gold screen's cancel listener by the swipe handlers that
     * block non-gold organizing. After 500 ms, if still attached, it offers to return to clean
     * mode. Confirming toggles organize mode through organizeClick.
     */
    @Override
    public void onCancel() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded())
                    showBackToCleanDialog(getContext());
            }
        }, 500);


    }

    @Override
    public void onHidden() {
        // Nothing to do when the statistics slider closes.
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_media_cleaning;
    }

    @Override
    public int getLoadingLayoutId() {

        return R.layout.loading_view;
    }


    /**
     * Queries again with the current filter and rebuilds gallery and stack from the first batch.
     * The duplicate check runs before the clear, so the strip only expands if rows existed
     * beforehand. isBackToAllSwipes is passed to populateCards, where true skips the empty-result
     * dialogs and opens the slider instead.
     */
    private void applyFilter(final boolean isBackToAllSwipes) {

        filterDraft.setFilterType(filter.getFilterType());

        if (filter.getFilterType() == FilterType.duplicate) {
            if (!expandable_layout.isExpanded() && mediaGalleryItems.size() > 0) {
                expandable_layout.expand();
            }
        }

        // The event name is applied_filter plus an underscore plus the filter type.
        AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.applied_filter.name() + "_" + filter.getFilterType().toString());
        setUndoEnabled(false);
        noMediaText.setVisibility(View.GONE);
        loadOffset = 0;
        mediaGalleryItems.clear();
        galleryAdapter.notifyDataSetChanged();


        // fetchMedia(true) rebuilds mediaList and hands over up to 11 items. populateCards removes
        // the old cards before adding the new ones.
        fetchMedia(true, new OnMediaLoadedListener() {
            @Override
            public void onMediaLoaded(List<MediaModel> newCards) {
                populateCards(newCards, isBackToAllSwipes);

            }
        });
    }



    /**
     * Listens to billing status. A successful purchase that is not a restore is saved, then a
     * thanks dialog appears whose confirm opens the gold screen. Restores and failures do nothing
     * here. Any gold change refreshes the logo.
     */
    private void observeBilling() {

        BillingManager.getInstance().setStatusListener(new BillingManager.BillingStatusListener() {
            @Override
            public void onPurchaseState(final com.android.billingclient.api.g purchases, boolean isSuccess, boolean isPurchaseAfterRestart) {

                if (isSuccess) {
                    if (!isPurchaseAfterRestart) {
                        savePurchase(purchases);
                        new DialogInfoActions(activity, getString(R.string.thanks_for_gold), getString(R.string.yes), getString(R.string.no), new DialogInfoActions.ActionListener() {
                            @Override
                            public void onDone() {
                                FragmentMediaCleaning.this.start(FragmentGOGoldScreen.newInstance(null));
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onGoldChanged(boolean hasGold) {
                updateGoldLogo();
            }
        });
    }

    /**
     * Loads the user, then fills a Purchase with the user id and values taken from the billing
     * object, and sends it through ApiClient.executeRequest. The date built from the billing
     * object is formatted as MM/dd/yyyy in English. If formatting throws, only the time is left
     * unset and the request still goes out.
     */
    private void savePurchase(final com.android.billingclient.api.g purchases) {

        UserManager.getInstance().loadUser(activity, new UserManager.UserCallback() {
            @Override
            public void onUserLoaded(final User user) {
                Purchase purchase = new Purchase();
                purchase.setUserId(user.getId());
                purchase.setPackage(purchases.a());

                purchase.setRecipet(purchases.e());
                purchase.setStoreData(purchases.toString());
                purchase.setToken(purchases.c());


                purchase.setPayload(purchases.d());


                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                    Date netDate = (new Date(purchases.b()));
                    String purchaseTimer = sdf.format(netDate);
                    purchase.setPurchaseTime(purchaseTimer);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                ApiClient apiManager = ApiClient.getInstance();
                apiManager.executeRequest(apiManager.cancelPurchase(purchase), getContext(),
                        new RequestCallback() {

                            @Override
                            public void onSuccess(Object dataArgument) {
                                // The success callback does nothing beyond the default handling.
                                super.onSuccess(dataArgument);

                            }
                        });
            }
        });
    }

    /**
     * Clears the organize target text and the folder selection, then pushes the gold screen with
     * custom animations, so a blocked organize swipe leaves no folder chosen. listener goes to
     * FragmentGOGoldScreen.newInstance. The swipe handlers pass this fragment so onCancel can run.
     */
    private void showGoldScreen(FragmentGOGoldScreen.CancelListener listener) {
        infoMediaView.setNewLocationTextView(null);
        keepDropView.clearSelection();
        extraTransaction().setCustomAnimations(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit, R.anim.v_fragment_pop_enter, R.anim.v_fragment_exit)
                .start(FragmentGOGoldScreen.newInstance(listener));
    }

    /**
     * Looks up the selected media's record by path and stores it in lastSwiped, then runs
     * onComplete. Only the first selected SwipeRow counts. If the lookup fails, onError is empty,
     * so onComplete never runs and the requested swipe does not happen.
     */
    private void loadCurrentPathThen(final OnCompleteListener onComplete) {
        String currentPath = null;
        // The callback runs when the selected row is a media row and the database lookup
        // succeeds, and at once (lastSwiped untouched) when no media row is selected, as for an
        // ad row, so the caller's continuation still handles an ad card.
        for (int i = 0; i < mediaGalleryItems.size(); i++) {
            if (mediaGalleryItems.get(i).isSelected() && mediaGalleryItems.get(i) instanceof SwipeRow) {

                if (((SwipeRow) mediaGalleryItems.get(i)).getSwipeModel().getMediaCategory() == MediaSource.media) {
                    currentPath = ((SwipeRow) mediaGalleryItems.get(i)).getSwipeModel().getMedia().getOriginalLocationPath();
                }
                break;

            }
        }

        if (currentPath != null) {
            DatabaseProvider.getMediaRepository().getByPath(currentPath).subscribe(new SingleObserver<MediaModel>() {
                @Override
                public void onSuccess(MediaModel result) {
                    lastSwiped = result;
                    onComplete.onComplete();
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onError(Throwable exception) {

                }
            });
        } else {
            onComplete.onComplete();
        }
    }

    /**
     * Same lookup as loadCurrentPathThen, but the model goes to the listener instead of
     * lastSwiped, and a failure still calls back, with null.
     */
    private void loadCurrentMediaThen(final OnModelReadyListener listener) {
        String currentPath = null;
        for (int i = 0; i < mediaGalleryItems.size(); i++) {
            if (mediaGalleryItems.get(i).isSelected() && mediaGalleryItems.get(i) instanceof SwipeRow) {

                if (((SwipeRow) mediaGalleryItems.get(i)).getSwipeModel().getMediaCategory() == MediaSource.media) {
                    currentPath = ((SwipeRow) mediaGalleryItems.get(i)).getSwipeModel().getMedia().getOriginalLocationPath();
                }
                break;

            }
        }

        if (currentPath != null) {
            DatabaseProvider.getMediaRepository().getByPath(currentPath).subscribe(new SingleObserver<MediaModel>() {
                @Override
                public void onSuccess(MediaModel result) {
                    if (listener != null) {
                        listener.onModelReady(result);
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onError(Throwable exception) {
                    // An error reports null to the listener, as does a selection without media
                    // (an ad row) below. Callers must therefore allow a null model.
                    if (listener != null) {
                        listener.onModelReady(null);
                    }
                }
            });
        } else if (listener != null) {
            listener.onModelReady(null);
        }
    }

    /**
     * Reads the stored user on every call and sets the gold or regular logo from its gold flag.
     * Called at start and from onGoldChanged.
     */
    private void updateGoldLogo() {

        DebugLog.log("LOG", new Gson().toJson(UserManager.getInstance().getUser(activity)));

        if (UserManager.getInstance().getUser(activity).isGold()) {
            logo.setImageResource(R.drawable.navigation_logo_gold);
        } else {
            logo.setImageResource(R.drawable.navigation_logo);
        }
    }

    /**
     * Creates the helpers every later path uses, so it must run before loading starts.
     * incrementTotalGames runs before getTotalGames, so swipeLimit already includes the current
     * session.
     */
    private void initDependencies() {

        preferences = new AppPreferences();
        preferences.incrementTotalGames(getContext());

        swipeLimit = preferences.getTotalGames(getContext());


        mediaDb = new MediaRepository();

        mediaOperator = new MediaFileHelper();
        cardFactory = new CardViewFactory();
        adLoader = new NativeAdLoader();

        filter = new Filter();

        // The slider reports back through this fragment's onHidden.
        slider.setFragmentActivity(getActivity());
        slider.setListener(this);

        shareHelper = new ShareHelper();


        setupInfoListener();
        setupKeepDropListener();
    }

    /**
     * Finishes the pick filters. The type set on filter before startForResult decides how data is
     * read: pick_media parses a JSON list of ids, and pick_album takes the album name. For any
     * other type the method returns without applying. A result that is not OK, or has no data,
     * applies nothing.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);


        if (requestCode == REQUEST_CODE_MEDIA_FILTER) {
            if (resultCode == RESULT_OK && data != null) {

                if (filter.getFilterType() == FilterType.pick_media) {
                    Gson gson = new Gson();
                    String selectedStringIds = data.getString("media_selected");
                    // A TypeToken is needed because Gson cannot get the element type of a generic
                    // List from the class alone.
                    List<String> selectedIds = gson.fromJson(selectedStringIds, new TypeToken<List<String>>() {
                    }.getType());

                    filter.setFilterType(FilterType.pick_media);
                    filter.setSelectedMedias(selectedIds);


                } else if (filter.getFilterType() == FilterType.pick_album) {
                    String albumName = data.getString("selectedAlbumName");
                    filter.setFilterType(FilterType.pick_album);

                    filter.setAlbumName(albumName);
                } else {
                    return;
                }
                applyFilter(false);
            }
        } else if (requestCode == REQUEST_CODE_SETTINGS) {
            if (resultCode == RESULT_OK && data != null) {
                resetAndReload();
            }
        }
    }

    /**
     * Links the folder view to the info panel and the stack. Choosing a folder shows it as the new
     * location, ending organize clears that text, and dropping on a folder acts as a keep swipe.
     */
    private void setupKeepDropListener() {
        keepDropView.setKeepDropListener(new KeepDropView.KeepDropListener() {
            @Override
            public void onAddFolder() {
                hideSoftInput();
            }

            @Override
            public void onKeepSelected(String newPath) {
                infoMediaView.setNewLocationTextView(newPath);
            }

            @Override
            public void onOrganiseEnd() {
                infoMediaView.setNewLocationTextView(null);
            }

            // On an ad card, dropping on a folder only clears the selection. On media it sets
            // keep, loads the model, then checks organize access before swiping the card right.
            @Override
            public void onDrop(final String folderSelected) {

                final TinderCardView currentTinderCardView = tinderStackLayout.getCurrentCard();

                if (currentTinderCardView != null) {

                    if (currentTinderCardView instanceof FacebookAdCardView) {
                        keepDropView.clearSelection();
                    } else {

                        pendingAction = SwipeAction.keep_action;


                        // This lookup and loadCurrentPathThen below run independently. Both assign
                        // lastSwiped from the same path.
                        loadCurrentMediaThen(new OnModelReadyListener() {
                            @Override
                            public void onModelReady(MediaModel model) {
                                lastSwiped = model;
                            }
                        });

                        loadCurrentPathThen(new OnCompleteListener() {
                            @Override
                            public void onComplete() {

                                infoMediaView.setNewLocationTextView(folderSelected);

                                // In organize mode, non-gold users who have reached
                                // organizeModeTapsNotGold go to the gold screen for any folder
                                // other than "keep". With no folder chosen, the card snaps back
                                // for every user.
                                if (keepDropView.isOrganising()) {


                                    if (!UserManager.getInstance().getUser(activity).isGold()) {

                                        DebugLog.log("keepDropView.isFolderSelected()", keepDropView.getSelectedTitle());

                                        if (preferences.getOrganizeModeSwipes(activity) >= RemoteConfig.getInstance().organizeModeTapsNotGold
                                                && keepDropView.getSelectedTitle() != null
                                                && !keepDropView.getSelectedTitle().equals("keep")) {
                                            tinderStackLayout.resetTopCard();
                                            showGoldScreen(FragmentMediaCleaning.this);
                                            return;
                                        } else if (keepDropView.getSelectedTitle() == null) {
                                            tinderStackLayout.resetTopCard();
                                            return;
                                        }
                                    } else if (keepDropView.getSelectedTitle() == null) {
                                        tinderStackLayout.resetTopCard();
                                        return;
                                    }
                                }

                                tinderStackLayout.swipeTopCardRight();
                            }
                        });


                    }
                }
            }
        });
    }

    /**
     * Waits one second, then, if still attached, starts an ad load whose result is stored in
     * nativeAd for a later ad slot. Exceptions thrown while starting the load are swallowed.
     */
    private void initFacebookAdLoader() {
        DebugLog.log("facebookAd initFacebookAdCreator", nativeAd);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    try {
                        adLoader.loadAd(getContext(), new NativeAdLoader.OnAdLoadedListener() {
                            @Override
                            public void onAdLoaded(UnifiedNativeAd ad) {
                                nativeAd = ad;
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }, 1000);


    }

    /**
     * The info panel's action toggles favorite. Media outside the favorite album moves into it,
     * and media inside moves back to its old location. The record under the current path is
     * deleted, then saved again under the new path.
     */
    private void setupInfoListener() {
        infoMediaView.setListener(new InfoMediaView.OnMediaActionListener() {
            @Override
            public void onMediaAction(final MediaModel mediaModel) {

                if (mediaModel != null) {


                    DebugLog.log("mediaModel", new Gson().toJson(mediaModel));

                    // A file first seen inside the favorite album has equal old and original
                    // paths, so there is no earlier location. Its return target becomes DCIM plus
                    // the file name, for example <storage>/DCIM/a.jpg for an album file a.jpg.
                    if (mediaModel.getOldLocationPath().equals(mediaModel.getOriginalLocationPath())
                            && mediaModel.getOriginalLocationPath().contains(AppConstants.favoriteAlbumName)) {

                        mediaModel.setOldLocationPath(Environment.getExternalStorageDirectory()
                                + "/" + Environment.DIRECTORY_DCIM + "/" + new File(mediaModel.getOriginalLocationPath()).getName());
                    }


                    // The file is moved while the model still holds its current paths. The paths
                    // are changed only after deleteMedia completes.
                    mediaOperator.moveBetweenStorage(getContext(), mediaModel);


                    mediaDb.deleteMedia(mediaModel.getOriginalLocationPath(), new CompletableObserver() {
                        @Override
                        public void onComplete() {
                            String favoriteType = AnalyticsEvent.user_did_favorite_picture.name();
                            File file = new File(mediaModel.getOriginalLocationPath());

                            String dirPath = Environment.getExternalStorageDirectory() + "/"
                                    + AppConstants.favoriteAlbumName;

                            // The check still sees the path from before the update, so a path
                            // inside the album means this was an unfavorite.
                            if (mediaModel.getOriginalLocationPath().startsWith(dirPath)) {

                                favoriteType = AnalyticsEvent.user_unfavorite_picture.name();

                                mediaModel.setOriginalLocationPath(mediaModel.getOldLocationPath());

                            } else {
                                mediaModel.setOriginalLocationPath(dirPath + "/" + file.getName());
                            }

                            AnalyticsTracker.getInstance().logEvent(getContext(), favoriteType);
                            mediaDb.saveMedia(mediaModel);
                            infoMediaView.setData(mediaModel);

                            // The folder view is told the new location so organizing starts from
                            // where the file is now.
                            keepDropView.setCurrentPath(mediaModel.getOriginalLocationPath());

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onError(Throwable exception) {

                        }


                    });
                }
            }
        });
    }

    /**
     * Tapping a gallery item selects it and rebuilds the stack from that row.
     */
    private void setupGallery() {
        galleryRecycleView.setLayoutManager(RecyclerViewUtils.getLinearLayoutManager(getContext(), true));
        galleryRecycleView.setItemAnimator(RecyclerViewUtils.getDefaultItemAnimator());
        galleryAdapter = new GalleryAdapter(mediaGalleryItems);
        galleryAdapter.setListener(new PositionListener() {
            @Override
            public void onPositionSelected(int position) {

                setCurrentSelected(position, true);

            }
        });
        galleryRecycleView.setAdapter(galleryAdapter);

        ((SimpleItemAnimator) galleryRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Links stack gestures to the fragment. Swipe requests first load the model and then ask the
     * stack to finish. Keep and drop callbacks run onCardSwiped. Previous and next move the
     * gallery selection. A release either completes a keep or snaps the card back. Called after
     * every load in loadMedia, so the stack's listener is replaced each time.
     */
    private void setupTinderListener() {

        final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        tinderStackLayout.setSwipeInterfaceListener(new SwipeInterfaceListener() {

            @Override
            public void onCardNeedSwipeLeft() {
                DebugLog.log("ardNeedSwipe", "cardNeedSwipeToLeft");

                // Set before the async lookups, so onCardSwiped and the tutorial read the drop
                // action.
                pendingAction = SwipeAction.drop_action;

                loadCurrentMediaThen(new OnModelReadyListener() {
                    @Override
                    public void onModelReady(MediaModel model) {
                        lastSwiped = model;
                    }
                });


                loadCurrentPathThen(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        final TinderCardView currentTinderCardView = tinderStackLayout.getCurrentCard();

                        if (currentTinderCardView != null) {

                            // Ad cards, and users who have already accepted the drop explanation,
                            // are swiped at once. Everyone else sees the drop dialog first.
                            if (currentTinderCardView instanceof FacebookAdCardView || !preferences.shouldShowSwipeLeftInfo(getContext())) {
                                tinderStackLayout.swipeTopCardLeft();
                            } else {
                                showSwipeTutorial();
                            }
                        }
                    }
                });
            }

            @Override
            public void onCardNeedSwipeRight() {
                DebugLog.log("ardNeedSwipe", "cardNeedSwipeToRight");

                // Kept so a completed keep on an ad can fire its call to action.
                if (tinderStackLayout.getCurrentCard() != null && tinderStackLayout.getCurrentCard() instanceof FacebookAdCardView) {
                    facebookCard = (FacebookAdCardView) tinderStackLayout.getCurrentCard();
                }

                pendingAction = SwipeAction.keep_action;

                // Unlike the left path, the two lookups are chained, so both have assigned
                // lastSwiped before the swipe completes.
                loadCurrentMediaThen(new OnModelReadyListener() {
                    @Override
                    public void onModelReady(MediaModel model) {
                        lastSwiped = model;

                        loadCurrentPathThen(new OnCompleteListener() {
                            @Override
                            public void onComplete() {


                                final TinderCardView currentTinderCardView = tinderStackLayout.getCurrentCard();
                                if (currentTinderCardView != null) {

                                    if (keepDropView.isOrganising()) {


                                        // Non-gold users at the limit who chose a folder other
                                        // than "keep" are sent to the gold screen. Non-gold users
                                        // otherwise swipe right even with no folder. Gold users on
                                        // a media card with no folder snap back.
                                        if (!UserManager.getInstance().getUser(activity).isGold()) {

                                            DebugLog.log("statistics.getNotGoldOrganizeModeSwipes(_mActivity)", preferences.getOrganizeModeSwipes(activity));

                                            if (preferences.getOrganizeModeSwipes(activity) >= RemoteConfig.getInstance().organizeModeTapsNotGold
                                                    && keepDropView.getSelectedTitle() != null
                                                    && !keepDropView.getSelectedTitle().equals("keep")) {
                                                tinderStackLayout.resetTopCard();
                                                showGoldScreen(FragmentMediaCleaning.this);
                                                return;
                                            }
                                        } else if (!(currentTinderCardView instanceof FacebookAdCardView)
                                                && keepDropView.getSelectedTitle() == null) {
                                            tinderStackLayout.resetTopCard();
                                            return;
                                        }
                                    }
                                    tinderStackLayout.swipeTopCardRight();
                                }
                            }
                        });

                    }
                });

            }

            @Override
            public void onCardDropped() {
                onCardSwiped();
                String action = AnalyticsEvent.user_did_drop.name();

                if (keepDropView.isOrganising()) {
                    action = AnalyticsEvent.user_did_drop_organize.name();
                }
                AnalyticsTracker.getInstance().logEvent(getContext(), action);
            }

            @Override
            public void onCardKept() {
                onCardSwiped();
                String action = AnalyticsEvent.user_did_keep.name();
                if (keepDropView.isOrganising()) {
                    action = AnalyticsEvent.user_did_keep_album.name();
                }
                AnalyticsTracker.getInstance().logEvent(getContext(), action);
            }

            // With the strip collapsed, the first gesture only expands it. Once it is expanded,
            // the selection moves back one row, the stack is rebuilt, and the phone vibrates for
            // 50 ms, even at row 0. Ad cards ignore the move, but every gesture is logged.
            @Override
            public void onPreviousMedia() {

                final TinderCardView currentTinderCardView = tinderStackLayout.getCurrentCard();
                if (currentTinderCardView != null && !(currentTinderCardView instanceof FacebookAdCardView)) {
                    if (!expandable_layout.isExpanded()) {
                        expandable_layout.expand();
                        galleryAdapter.refresh();
                    } else {
                        // The loop keeps the last selected index and never breaks. With the single
                        // selection setCurrentSelected leaves, that is the selected row.
                        int currentSelectedPos = 0;

                        for (int i = 0; i < mediaGalleryItems.size(); i++) {
                            if (mediaGalleryItems.get(i).isSelected()) {
                                currentSelectedPos = i;
                            }
                        }

                        if (currentSelectedPos > 0) {
                            setCurrentSelected(currentSelectedPos - 1, true);
                        }

                        if (vibrator != null) {
                            vibrator.vibrate(50);
                        }
                    }
                }

                AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_see_previous_media.name());

            }


            @Override
            public void onNextMedia() {

                final TinderCardView currentTinderCardView = tinderStackLayout.getCurrentCard();
                if (currentTinderCardView != null && !(currentTinderCardView instanceof FacebookAdCardView)) {

                    if (!expandable_layout.isExpanded()) {
                        expandable_layout.expand();
                        galleryAdapter.refresh();
                    } else {

                        int currentSelectedPos = 0;

                        for (int i = 0; i < mediaGalleryItems.size(); i++) {
                            if (mediaGalleryItems.get(i).isSelected()) {
                                currentSelectedPos = i;
                            }
                        }

                        // With exactly 11 rows, the size of the first batch, the forward move
                        // stops one row earlier. From index 9 it does not advance to index 10. At
                        // any other size it can reach the last row.
                        if (mediaGalleryItems.size() == 11) {
                            if (currentSelectedPos < mediaGalleryItems.size() - 2) {
                                setCurrentSelected(currentSelectedPos + 1, true);
                            }
                        } else {
                            if (currentSelectedPos < mediaGalleryItems.size() - 1) {
                                setCurrentSelected(currentSelectedPos + 1, true);
                            }
                        }

                        if (vibrator != null) {
                            vibrator.vibrate(50);
                        }
                    }
                }

                AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_see_next_media.name());


            }

            @Override
            public void onSwipeProgress(float offset) {
                keepDropView.setSlideOffset(offset);

            }

            @Override
            public void onCardReturnedToOrigin() {
                keepDropView.animateDragAction(pendingAction, null);
            }

            // Runs when the finger lifts without a completed swipe. In organize mode, a chosen
            // folder or an ad card turns the release into a keep through onCardNeedSwipeRight.
            // Non-gold users at the limit go to the gold screen instead. Every other case snaps
            // the card back.
            @Override
            public void onRelease() {

                final TinderCardView currentTinderCardView = tinderStackLayout.getCurrentCard();
                if (currentTinderCardView != null) {

                    if (keepDropView.isOrganising()) {


                        if (!UserManager.getInstance().getUser(activity).isGold()) {

                            DebugLog.log("statistics.getNotGoldOrganizeModeSwipes(_mActivity)", preferences.getOrganizeModeSwipes(activity));

                            if (preferences.getOrganizeModeSwipes(activity) >= RemoteConfig.getInstance().organizeModeTapsNotGold
                                    && keepDropView.getSelectedTitle() != null
                                    && !keepDropView.getSelectedTitle().equals("keep")) {
                                tinderStackLayout.resetTopCard();
                                showGoldScreen(FragmentMediaCleaning.this);
                                return;
                            } else if (currentTinderCardView instanceof FacebookAdCardView || keepDropView.getSelectedTitle() != null) {
                                onCardNeedSwipeRight();
                                return;
                            }
                        } else {
                            if (currentTinderCardView instanceof FacebookAdCardView || keepDropView.getSelectedTitle() != null) {
                                onCardNeedSwipeRight();
                                return;
                            }
                        }
                    }
                }

                tinderStackLayout.resetTopCard();

            }

            // Every touch first gives the tutorial a chance. While it shows, touch on the top card
            // is disabled. When it is not showing, touch is enabled again except on ad cards. The
            // event is then forwarded to keepDropView so its folder targets follow the drag.
            @Override
            public void onTouchEvent(MotionEvent event) {

                boolean isShow = tutorialView.show();
                try {

                    if (isShow) {

                        if (tinderStackLayout.getCurrentCard() != null)
                            tinderStackLayout.getCurrentCard().disableTouch();

                    } else {

                        if (tinderStackLayout.getCurrentCard() != null && !(tinderStackLayout.getCurrentCard() instanceof FacebookAdCardView)) {
                            tinderStackLayout.getCurrentCard().enableTouch();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                DebugLog.log("onTOuch", "touch");

                keepDropView.dispatchTouchEvent(event);
            }


        });
    }


    /**
     * Runs after the stack reports a keep or drop. It peeks at the next card, then waits for
     * keepDropView's action animation. Counters, database, files, gallery and undo state are only
     * updated once that animation ends.
     */
    private void onCardSwiped() {

        // An ad card forces lastSwiped to null, which takes the else branch below: the row is
        // removed but nothing is stored, and undo stays disabled.
        if (tinderStackLayout.getCurrentCard() != null && tinderStackLayout.getCurrentCard() instanceof FacebookAdCardView) {
            lastSwiped = null;
        }

        DebugLog.log("lastMediaSwiped on swipe", new Gson().toJson(lastSwiped));
        tinderStackLayout.peekSecondCard();

        keepDropView.animateDragAction(pendingAction, new KeepDropView.AnimationEndListener() {
            @Override
            public void onAnimationDone() {

                setUndoEnabled(false);

                // The organize counter only grows while it is at or below organizeModeTapsNotGold.
                // Once it reaches that value, the ">= organizeModeTapsNotGold" checks in the swipe
                // handlers send non-gold users to the gold screen for any folder other than "keep".
                if (preferences.getOrganizeModeSwipes(activity) <= RemoteConfig.getInstance().organizeModeTapsNotGold) {
                    if (keepDropView.isOrganising()) {
                        if (keepDropView.getSelectedTitle() != null && !keepDropView.getSelectedTitle().equals("keep")) {
                            preferences.incrementOrganizeModeSwipes(activity);
                        }
                    }
                }


                try {
                    if (lastSwiped != null) {

                        DebugLog.log("lastMediaSwiped not null lastMediaSwiped", new Gson().toJson(lastSwiped));

                        String folderPath;

                        // Organize mode with a real folder chosen. The file is moved only for a
                        // keep, but for both actions the record is moved under the folder's path.
                        if (keepDropView.isOrganising() && keepDropView.getSelectedTitle() != null
                                && !keepDropView.getSelectedTitle().equals("keep")) {

                            DebugLog.log("lastMediaSwiped is organise", new Gson().toJson(lastSwiped));

                            // selected folder path
                            folderPath = keepDropView.getSelectedTitle();
                            DebugLog.log("path ", folderPath);

                            // The file name comes from the current path.
                            String imageName = new File(lastSwiped.getOriginalLocationPath()).getName();

                            if (pendingAction == SwipeAction.keep_action) {
                                //move file to directory
                                mediaOperator.moveMediaTo(getContext(), lastSwiped, keepDropView.getSelectedTitle(), imageName);
                            }

                            // Undo restores a kept file from the chosen folder. For a drop this
                            // value is replaced just below.
                            lastTargetPath = folderPath;

                            //update stored action for the new location
                            mediaDb.updateAction(folderPath + "/" + new File(lastSwiped.getOldLocationPath()).getName(), pendingAction.getAction());

                            // Deletes the record under the current path, leaving the record stored
                            // under the folder path. The empty callbacks mean a failed delete goes
                            // unnoticed.
                            mediaDb.deleteMedia(lastSwiped.getOriginalLocationPath(), new CompletableObserver() {
                                @Override
                                public void onComplete() {


                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onError(Throwable exception) {

                                }


                            });

                        } else {

                            DebugLog.log("lastMediaSwiped is not organise", new Gson().toJson(lastSwiped));

                            //update stored action
                            mediaDb.updateAction(lastSwiped.getOriginalLocationPath(), pendingAction.getAction());

                            // Outside organize mode, undo targets the model's old location.
                            lastTargetPath = lastSwiped.getOldLocationPath();
                        }

                        if (pendingAction == SwipeAction.drop_action) {
                            // dropped media is moved into the app data folder
                            lastTargetPath = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName();
                        }


                        // Drops are finished later. The file goes to the cache, and the card
                        // advances once that is done. The previous drop's cached copy and record
                        // are deleted now through persistMedia, so only the latest drop can be
                        // undone. For example, drop A then B: when B is dropped, A is removed for
                        // good and previousSwiped becomes B.
                        if (pendingAction == SwipeAction.drop_action) {
                            mediaOperator.moveToCache(getContext(), lastSwiped, new MediaFileHelper.FinishCallback() {
                                @Override
                                public void onFinished() {
                                    setUndoEnabled(lastSwiped != null);
                                    tinderStackLayout.onRightClick();
                                }
                            });

                            if (previousSwiped != null) {
                                persistMedia(previousSwiped);
                            }

                            previousSwiped = lastSwiped;
                        } else {
                            DebugLog.log("enable swipe", "true");
                            // A keep enables undo and advances the stack right away.
                            setUndoEnabled(lastSwiped != null);
                            tinderStackLayout.onRightClick();
                        }


                        DebugLog.log("lastMediaSwiped ", new Gson().toJson(lastSwiped));

                        //remove the swiped item
                        for (int i = 0; i < mediaGalleryItems.size(); i++) {
                            if (mediaGalleryItems.get(i).isSelected()) {
                                // The same index stays selected and now holds the next row. The
                                // stack is not rebuilt, since it has already advanced. Removing
                                // the last row selects the new last row and rebuilds. For example,
                                // with 5 rows, removing index 4 selects index 3 and rebuilds the
                                // stack from it.
                                removedIndex = i;
                                mediaGalleryItems.remove(i);
                                if (i < mediaGalleryItems.size()) {
                                    setCurrentSelected(i, false);
                                } else if (mediaGalleryItems.size() > 0) {
                                    setCurrentSelected(mediaGalleryItems.size() - 1, true);
                                }

                                break;
                            }
                        }

                    } else {
                        tinderStackLayout.onRightClick();
                        for (int i = 0; i < mediaGalleryItems.size(); i++) {
                            if (mediaGalleryItems.get(i).isSelected()) {
                                removedIndex = i;
                                mediaGalleryItems.remove(i);
                                if (i < mediaGalleryItems.size()) {
                                    setCurrentSelected(i, false);
                                } else if (mediaGalleryItems.size() > 0) {
                                    setCurrentSelected(mediaGalleryItems.size() - 1, true);
                                }


                                break;
                            }
                        }
                    }


                    // Adds one more item after every swipe. Any exception in this block is only
                    // printed, so later UI steps are skipped, but the prompts and counters below
                    // still run.
                    addMoreMedia();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // Rating and unlock prompts are checked after every swipe, whether it was a keep
                // or a drop.
                shareHelper.maybeShowRatePrompt(getContext());
                showUnlockPromptIfNeeded(getContext());

                // The total swipe count also drives the ad placement test in maybeAddAdCard.
                preferences.addSwipes(getContext(), 1);

                // A kept ad counts as a tap on its call to action. For media, facebookCard is null
                // and nothing happens.
                if (pendingAction == SwipeAction.keep_action) {
                    clickFacebookCallToAction();
                }

                keepDropView.clearSelection();


                // Cleared after each swipe so a later keep cannot fire an older ad's call to
                // action.
                facebookCard = null;


            }
        });

    }

    /**
     * Shows the organize unlock dialog whenever the preferences report it is due.
     */
    private void showUnlockPromptIfNeeded(Context context) {
        if (preferences.isOrganizeModePromptDue(context)) {
            showUnlockOrganizeDialog(context);
        }
    }

    /**
     * The message is formatted with the non-gold organize limit. Confirming toggles organize mode.
     * No text is passed for the second button.
     */
    private void showUnlockOrganizeDialog(Context context) {

        DialogInfoActions dialog = new DialogInfoActions(context,
                String.format(Locale.getDefault(), context.getString(R.string.unlock_organize_message),
                        RemoteConfig.getInstance().organizeModeTapsNotGold),
                context.getString(R.string.try_now),
                null, new DialogInfoActions.ActionListener() {
            @Override
            public void onDone() {
                organizeClick();
            }

            @Override
            public void onCancel() {

            }
        }, ContextCompat.getDrawable(context, R.drawable.unlock_key));
        dialog.show();
    }


    /**
     * Its confirm action calls organizeClick. Cancelling does nothing.
     */
    private void showTryGoldDialog(Context context) {
        DialogInfoActions dialog = new DialogInfoActions(context,
                context.getString(R.string.try_tidy_gold),
                context.getString(R.string.try_now),
                context.getString(R.string.later), new DialogInfoActions.ActionListener() {
            @Override
            public void onDone() {
                organizeClick();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();

    }

    /**
     * Offered after the gold screen is cancelled. Continue calls organizeClick, which toggles
     * organize mode.
     */
    private void showBackToCleanDialog(Context context) {
        DialogInfoActions dialog = new DialogInfoActions(context,
                context.getString(R.string.back_to_clean_mode_message),
                context.getString(R.string.continue_),
                context.getString(R.string.cancel), new DialogInfoActions.ActionListener() {
            @Override
            public void onDone() {
                organizeClick();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Does nothing while rows remain. An empty gallery hides the info panel and the strip and
     * shows the empty text. With the all filter, it offers to reset every stored action. With any
     * other filter, it offers to return to all media. isBackToAllSwipes true skips the dialog and
     * opens the slider, and declining a dialog also opens it.
     */
    private void checkEmptyState(final boolean isBackToAllSwipes) {
        if (mediaGalleryItems.size() == 0) {

            infoMediaView.collapseInfo();
            infoMediaView.hideActionButtons();

            noMediaText.setVisibility(View.VISIBLE);

            expandable_layout.collapse();

            if (filter.getFilterType() == FilterType.all) {

                if (!isBackToAllSwipes) {

                    DialogInfoActions dialog = new DialogInfoActions(activity,
                            getString(R.string.would_like_reset_media),
                            getString(R.string.yes), getString(R.string.no), new DialogInfoActions.ActionListener() {
                        @Override
                        public void onDone() {

                            filter.setFilterType(FilterType.all);
                            if (filterDialog != null)
                                filterDialog.setSelectedFilter(FilterType.all);
                            // Resetting wipes all stored actions, so all media becomes swipeable
                            // again.
                            resetAndReload();

                        }

                        @Override
                        public void onCancel() {

                            slider.show();

                        }
                    });
                    dialog.show();

                } else {

                    slider.show();

                }

            } else {


                if (!isBackToAllSwipes) {

                    DialogInfoActions dialog = new DialogInfoActions(activity,
                            getString(R.string.would_like_back_all_media),
                            getString(R.string.yes), getString(R.string.no), new DialogInfoActions.ActionListener() {
                        @Override
                        public void onDone() {

                            filter.setFilterType(FilterType.all);
                            if (filterDialog != null)
                                filterDialog.setSelectedFilter(FilterType.all);

                            // true makes an empty all-media result open the slider instead of
                            // asking again.
                            applyFilter(true);
                        }

                        @Override
                        public void onCancel() {
                            slider.show();

                        }
                    });
                    dialog.show();
                } else {
                    slider.show();
                }

            }
        }
    }


    /**
     * Keeps undoButton's enabled state, which undoClick checks, in step with the icon.
     */
    private void setUndoEnabled(boolean enable) {
        undoButton.setEnabled(enable);
        if (enable) {
            undoIcon.setImageResource(R.drawable.undo_icon);

        } else {
            undoIcon.setImageResource(R.drawable.undo_icon_disabled);
        }
    }

    /**
     * Reverses the last swipe. Its stored action is reset to default and the file is restored to
     * lastTargetPath. When that finishes, the row goes back at removedIndex and the card back onto
     * the stack. With lastSwiped null, only the button is disabled. The button is disabled at
     * once, before the restore ends, so a second undo cannot start meanwhile.
     */
    private void undoLastSwipe() {

        DebugLog.log("lastMediaSwiped undo", new Gson().toJson(lastSwiped));

        if (lastSwiped != null) {

            noMediaText.setVisibility(View.GONE);

            mediaDb.updateAction(lastSwiped.getOriginalLocationPath(), SwipeAction.default_action.getAction());

            // A path inside the favorite album becomes its own old path, so the restore target in
            // lastTargetPath is paired with the album location.
            if (lastSwiped.getOriginalLocationPath().contains(AppConstants.favoriteAlbumName)) {

                // if is favorite restore to previous favorite folder
                lastSwiped.setOldLocationPath(lastSwiped.getOriginalLocationPath());
            }

            mediaOperator.restoreFromCache(getContext(), lastSwiped, lastTargetPath, new MediaFileHelper.FinishCallback() {
                @Override
                public void onFinished() {

                    // Undoing a drop clears the pending drop, so the restored media is not deleted
                    // from the cache by the next drop's persistMedia; undoing a keep leaves it.
                    if (previousSwiped == lastSwiped) previousSwiped = null;

                    // add card back
                    DebugLog.log("AAAoldPath", lastSwiped.getOriginalLocationPath());

                    SwipeRow swipeRow = new SwipeRow();
                    MediaItem itemCard = new MediaItem();
                    itemCard.setMedia(lastSwiped);
                    swipeRow.setSwipeModel(itemCard);

                    mediaGalleryItems.add(removedIndex, swipeRow);

                    // introduceCard receives the action value of pendingAction, the same value
                    // onCardSwiped stored for this swipe.
                    tinderStackLayout.introduceCard(cardFactory.createCardView(getContext(),
                            itemCard, null), pendingAction.getAction());

                    // Selects the restored row without rebuilding the stack. introduceCard above
                    // is what puts its card back.
                    setCurrentSelected(removedIndex, false);
                    // Cleared so a stale target cannot be used by a later undo.
                    lastTargetPath = null;
                }
            });
        }

        setUndoEnabled(false);
        AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_undo.name());
    }

    /**
     * Asks before a swipe completes. Accepting the drop explanation marks it as seen, so later
     * drops skip it. Cancelling either dialog snaps the card back.
     */
    private void showSwipeTutorial() {
        if (pendingAction == SwipeAction.drop_action) {
            String hint = getString(R.string.drop_message_tutorial);

            AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_see_drop_tutorial.name());
            DialogTermsOfService dialog = new DialogTermsOfService(getContext(), hint,
                    getString(R.string.continue_),
                    getString(R.string.cancel), new DialogTermsOfService.TermsCallback() {
                @Override
                public void onDone() {
                    preferences.markSwipedLeftInfoSeen(getContext());
                    tinderStackLayout.swipeTopCardLeft();
                    AnalyticsTracker.getInstance().logEvent(getContext(),
                            AnalyticsEvent.user_did_approve_drop_message.name());
                }

                @Override
                public void onCancel() {
                    tinderStackLayout.resetTopCard();
                    AnalyticsTracker.getInstance().logEvent(getContext(),
                            AnalyticsEvent.user_decline_drop_message.name());
                }


            });
            dialog.show();
        } else {
            AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_see_keep_tutorial.name());
            String hint = getString(R.string.keep_message_tutorial);
            DialogInfoActions dialog = new DialogInfoActions(getContext(), hint,
                    getString(R.string.continue_), getString(R.string.cancel), new DialogInfoActions.ActionListener() {
                @Override
                public void onDone() {
                    tinderStackLayout.swipeTopCardRight();

                }

                @Override
                public void onCancel() {
                    tinderStackLayout.resetTopCard();
                }
            });
            dialog.show();
        }


    }

    /**
     * Adds one item only while the gallery has fewer than 12 rows. The item is appended to the
     * gallery and to the back of the stack, and then an ad may be inserted. For example, a first
     * batch of 11 drops to 10 after a swipe, and one item brings it back to 11. The empty state is
     * checked either way.
     */
    private void addMoreMedia() {

        DebugLog.log("ABCaddMedia mediaGalleryItems start addMedia", galleryAdapter.getItemCount());

        if (galleryAdapter.getItemCount() < 12) {
            fetchMedia(false, new OnMediaLoadedListener() {
                @Override
                public void onMediaLoaded(List<MediaModel> newCards) {
                    // An exhausted mediaList gives an empty batch, so nothing is added and only
                    // the empty check runs.
                    if (newCards.size() > 0) {
                        DebugLog.log("ABCaddMedia", "EXISTS ");
                        MediaModel media = newCards.get(0);
                        SwipeRow swipeRow = new SwipeRow();
                        MediaItem itemCard = new MediaItem();
                        itemCard.setMedia(media);
                        swipeRow.setSwipeModel(itemCard);

                        mediaGalleryItems.add(swipeRow);

                        tinderStackLayout.addCardToBack(cardFactory.createCardView(getContext(),
                                itemCard, null));
                        galleryAdapter.refresh();

                        DebugLog.log("ABCaddMedia tinderStackLayout", tinderStackLayout.getChildCount());
                        DebugLog.log("ABCaddMedia mediaGalleryItems", galleryAdapter.getItemCount());
                        maybeAddAdCard();


                    }
                    checkEmptyState(false);


                }
            });
        } else {
            checkEmptyState(false);
        }
    }

    /**
     * Only for non-gold users. It starts an ad load if none is waiting, and that load takes at
     * least a second, so it serves a later slot. It then updates today's swipe count and inserts
     * an ad row when the count hits a configured point. If no ad has loaded, addFacebookAdCard
     * inserts nothing.
     */
    private void maybeAddAdCard() {
        if (!UserManager.getInstance().getUser(activity).isGold() && swipeLimit > -1) {

            if (nativeAd == null) {
                initFacebookAdLoader();
            }

            int todaySwipes = preferences.updateTodaySwipes(getContext());

            DebugLog.log("todaySwipes", todaySwipes);

            // && binds tighter than ||, so an ad goes in one swipe before advertisingSwipes, one
            // swipe before dailyLimitAdvertiseSwipes, or past the daily limit when the total
            // swipes minus one divide evenly by advertisingSwipesAfterDailyLimit. For example,
            // with that divisor at 5, totals of 6, 11 and 16 qualify.
            if (todaySwipes == RemoteConfig.getInstance().advertisingSwipes - 1
                    || todaySwipes == RemoteConfig.getInstance().dailyLimitAdvertiseSwipes - 1
                    || todaySwipes > RemoteConfig.getInstance().dailyLimitAdvertiseSwipes
                    && (preferences.getTotalSwipes(getContext()) - 1) % RemoteConfig.getInstance().advertisingSwipesAfterDailyLimit == 0) {

                addFacebookAdCard();
            }
        }
    }

    /**
     * While a tutorial is showing, the tap only advances it.
     */
    @OnClick(R.id.filterButton)
    void filterClick() {
        boolean isShow = tutorialView.show();
        if (!isShow) {
            showFilterDialog();
        }
    }

    /**
     * The model handed to the share menu can be null for an ad row or after a failed lookup.
     */
    @OnClick(R.id.shareButton)
    void shareClick() {

        boolean isShow = tutorialView.show();
        if (!isShow) {
            loadCurrentMediaThen(new OnModelReadyListener() {
                @Override
                public void onModelReady(MediaModel model) {
                    shareHelper.showShareMenu(model, FragmentMediaCleaning.this, shareButton);
                }
            });

        }
    }


    /**
     * Settings opens for a result, and an OK result resets and reloads in onFragmentResult.
     */
    @OnClick(R.id.tidyLogo)
    void settingsScreen() {

        boolean isShow = tutorialView.show();
        if (!isShow) {


            startForResult(FragmentSettings.newInstance(), REQUEST_CODE_SETTINGS);
        }
    }

    /**
     * Toggles organize mode and its icon. The icon and the event name are chosen from the state
     * before toggling. Each toggle also calls markOrganizeModePlayed.
     */
    @OnClick(R.id.organizeButton)
    void organizeClick() {


        boolean isShow = tutorialView.show();

        if (!isShow) {

            preferences.markOrganizeModePlayed(getContext());
            String eventName = AnalyticsEvent.user_did_open_organize.name();
            if (keepDropView.isOrganising()) {
                organiseImage.setImageResource(R.drawable.btn_organise);
                eventName = AnalyticsEvent.user_did_close_organize_mode.name();
            } else {
                organiseImage.setImageResource(R.drawable.btn_organise_open);
            }

            keepDropView.toggleOrganise();

            AnalyticsTracker.getInstance().logEvent(getContext(), eventName);
        }
    }

    /**
     * undoLastSwipe runs only while the button is enabled.
     */
    @OnClick(R.id.undoButton)
    void undoClick() {
        if (undoButton.isEnabled()) {
            undoLastSwipe();
        }
    }

    /**
     * initDependencies runs first, because everything after it and the later loading paths use the
     * preferences, repository and factories it creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initDependencies();
        setupGallery();
        setUndoEnabled(false);
        updateGoldLogo();
        observeBilling();

        // The version number shown is fixed in code, not read from the package.
        versionText.setText(getString(R.string.version) + " 1.21");

    }

    // на самом делле на ней мы выполняем все настрйоки после созданиия


    @Override
    public void loadData(Bundle savedInstanceState) {
        // Starts the device scan and sets up the tutorial. Dismissing the tutorial enables touch
        // again on a media top card.
        super.loadData(savedInstanceState);

        if (isAdded()) {

            loadMedia(true);

            tutorialView.setContent(content);
            tutorialView.setListener(new TutorialView.TutorialListener() {
                @Override
                public void onDismiss() {
                    if (tinderStackLayout.getCurrentCard() != null  && !(tinderStackLayout.getCurrentCard() instanceof FacebookAdCardView)) {
                        tinderStackLayout.getCurrentCard().enableTouch();
                    }
                }
            });

        }
    }

    /**
     * Scans device media on a background worker and adds the results to the database. Then it sets
     * up the swipe and edge listeners, loads the folders and shows the first batch. A database
     * error only hides the loading view, leaving gallery and stack empty.
     */
    private void loadMedia(final boolean isBackToAllSwipes) {

        loadingView.setVisibility(View.VISIBLE);

        final MediaLoader loader = new MediaLoader();

        // Filled on the worker thread and read only in the completion callback after the scan.
        final List<MediaModel> scannedMedia = new ArrayList<>();
        BackgroundTask worker = new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                scannedMedia.addAll(loader.loadMedia(getContext()));
            }
        }, new BackgroundTask.Callback() {
            @Override
            public void onComplete() {

                DatabaseProvider.getMediaRepository().addMediaList(scannedMedia).subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        loadingView.setVisibility(View.GONE);

                        setupTinderListener();
                        setupSwipeListeners();

                        keepDropView.getFoldersData();
                        fetchMedia(true, new OnMediaLoadedListener() {
                            @Override
                            public void onMediaLoaded(List<MediaModel> newCards) {
                                // true here makes an empty first load open the slider instead of a
                                // dialog.
                                populateCards(newCards, true);

                                // Marks first open as a side effect, so the slider opens at most
                                // on the first launch, and only when isBackToAllSwipes is true.
                                if (preferences.checkAndMarkFirstOpen(getContext())) {
                                    if (isBackToAllSwipes)
                                        slider.show();
                                }

                                // Loading an ad after the first batch gives maybeAddAdCard one
                                // ready for its first slot.
                                initFacebookAdLoader();
                            }
                        });

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // onSubscribe leaves the loading view visible, and an error hides it.
                        loadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }
        }, getContext(), loadingView);
        worker.execute();
    }


    /**
     * Adds one row and one back card per model. Only the stack is cleared here, so callers must
     * empty mediaGalleryItems first, as applyFilter and resetAndReload do.
     */
    private void populateCards(List<MediaModel> newCards, boolean isBackToAllSwipes) {

        tinderStackLayout.removeAllCards();

        for (int i = 0; i < newCards.size(); i++) {
            MediaItem itemCard = new MediaItem();
            itemCard.setMedia(newCards.get(i));

            SwipeRow swipeRow = new SwipeRow();
            swipeRow.setSwipeModel(itemCard);

            mediaGalleryItems.add(swipeRow);

            tinderStackLayout.addCardToBack(cardFactory.createCardView(getContext(),
                    itemCard, null));
        }

        if (mediaGalleryItems.size() > 0) {
            // The stack was just built in the same order, so no rebuild is needed.
            setCurrentSelected(0, false);
        } else {
            noMediaText.setVisibility(View.VISIBLE);
        }

        galleryAdapter.refresh();


        checkEmptyState(isBackToAllSwipes);
    }


    // isAll reloads the filtered media list and returns the first batch, otherwise the next single item is returned

    private void fetchMedia(boolean isAll, final OnMediaLoadedListener listener) {


        // Only the full branch queries the database. The single branch takes from the existing
        // mediaList, so files added since then appear only after a full fetch.
        if (isAll) {
            mediaDb.getMediaByFilter(filter).subscribe(new SingleObserver<List<MediaModel>>() {
                @Override
                public void onSuccess(List<MediaModel> result) {
                    mediaList = new ArrayList<>();

                    for (int i = 0; i < result.size(); i++) {

                        // Records whose files are gone are skipped here but stay in the database.
                        if (new File(result.get(i).getOriginalLocationPath()).exists()) {
                            mediaList.add(result.get(i));
                        }
                    }

                    // The listener gets the first 11 before the debug loop below runs.
                    listener.onMediaLoaded(takeMediaBatch(11));
                    for (int i = 0; i < mediaList.size(); i++) {

                        if (mediaList.get(i).getAction() != SwipeAction.default_action.getAction()) {
                            DebugLog.log("da kzdms", mediaList.get(i).getOriginalLocationPath());
                        }
                    }

                    DebugLog.log("AonSuccess", mediaList.size());
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onError(Throwable exception) {

                }
            });
        } else {
            DebugLog.log("ABCAM LUAT one", "");

            DebugLog.log("ABCSa finish", "");
            // Used by addMoreMedia after every swipe, and it advances loadOffset by the one item
            // taken.
            listener.onMediaLoaded(takeMediaBatch(1));
        }
    }

    /**
     * Makes a drop permanent by deleting the cached copy and the database record. Null is ignored.
     */
    private void persistMedia(MediaModel mediaModel) {

        if (mediaModel != null) {

            mediaOperator.deleteCachedCopy(getContext(), mediaModel);

            mediaDb.deleteMedia(mediaModel.getOriginalLocationPath(), new CompletableObserver() {
                @Override
                public void onComplete() {


                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onError(Throwable exception) {

                }


            });
        }
    }

    /**
     * Shows at most one prompt each time the fragment becomes visible: rating first, then the gold
     * screen, then the try-gold dialog. Each waits one second and runs only if the fragment is
     * still attached.
     */
    @Override
    public void onSupportVisible() {

        if (preferences.isRatingPromptDue(getContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        shareHelper.showRateDialog(getContext());
                }
            }, 1000);

        } else if (preferences.shouldShowGoldPrompt(getContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        showGoldScreen(null);
                }
            }, 1000);
        } else if (preferences.isTryGoldPromptDue(getContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        showTryGoldDialog(getContext());
                    }
                }
            }, 1000);
        }

    }

    /**
     * After the share screen returns, whatever its result code, this waits one second and offers
     * to drop the shared media. Confirming sets drop and loads lastSwiped before swiping the top
     * card left.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SHARE) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        DialogInfoActions dialog = new DialogInfoActions(getContext(),
                                getString(R.string.drop_after_share),
                                getString(R.string.continue_),
                                getString(R.string.cancel), new DialogInfoActions.ActionListener() {
                            @Override
                            public void onDone() {
                                pendingAction = SwipeAction.drop_action;

                                loadCurrentPathThen(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        tinderStackLayout.swipeTopCardLeft();
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                    }
                }
            }, 1000);
        }
    }

    /**
     * The last drop is still only cached, so it is made permanent before the screen goes away.
     * Exceptions are printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (previousSwiped != null) {
                persistMedia(previousSwiped);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Glide.get(activity).clearMemory();

    }

    /**
     * When notifications are enabled, schedules a single job 30 seconds ahead. onResume cancels
     * all jobs, so it only runs if the screen stays paused that long.
     */
    @Override
    public void onPause() {

        super.onPause();

        if (new AppPreferences().areNotificationsEnabled(getContext())) {
            new JobRequest.Builder("job_demo_tag")
                    .setExact(TimeUnit.SECONDS.toMillis(30))
                    .build()
                    .schedule();
        }
    }

    @Override
    public void onResume() {


        super.onResume();

        if (!wasResumed) {
            wasResumed = true;

        }

        // Cancels every pending job, including the one onPause scheduled.
        JobManager.instance().cancelAll();
    }

    /**
     * Receives the batch fetchMedia takes from mediaList, which can be empty.
     */
    public interface OnMediaLoadedListener {
        void onMediaLoaded(List<MediaModel> newCards);
    }

    /**
     * Receives the looked-up model, or null for a non-media selection or a failed lookup.
     */
    public interface OnModelReadyListener {
        void onModelReady(MediaModel model);
    }

    /**
     * Continuation run after loadCurrentPathThen has updated lastSwiped.
     */
    private interface OnCompleteListener {
        void onComplete();
    }
}
