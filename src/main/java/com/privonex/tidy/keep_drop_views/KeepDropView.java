/*
 * A RelativeLayout overlay that slides a "keep" panel in from the right edge and a "drop" panel in
 * from the left as a swipe moves, and in organise mode shows a reorderable folder list to use as
 * drop targets. initView inflates and binds the layout, parks both panels just off screen once
 * they are measured, and wires the folder RecyclerView so that drag-to-reorder writes the new
 * order through the folder repository. Callers drive it with setSlideOffset during a swipe,
 * animateDragAction when it ends, toggleOrganise to switch modes and getFoldersData to load
 * folders, while onTouch hit-tests the finger against folder rows and the keep target. Results go
 * back through KeepDropListener, and the folders list, the organising flag and keepSelected are
 * shared by these paths.
 */
package com.privonex.tidy.keep_drop_views;

import android.animation.Animator;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.obdafen.android_base_utility.base.recyclerview_utils.RecyclerViewUtils;
import com.google.gson.Gson;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.FolderAdapter;
import com.privonex.tidy.adapter.listeners.ItemListener;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.folder.FolderRow;
import com.privonex.tidy.analytics.AnalyticsTracker;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.db.MediaRepository;
import com.privonex.tidy.dialogs.DialogAddFolder;
import com.privonex.tidy.enums.AnalyticsEvent;
import com.privonex.tidy.enums.SwipeAction;
import com.privonex.tidy.models.Folder;
import com.privonex.tidy.utils.DebugLog;
import com.privonex.tidy.utils.touch.DragStartListener;
import com.privonex.tidy.utils.touch.ItemTouchHelperCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as its own touch listener in initView; onTouch returns false on every path, so
 * touches are observed but never consumed.
 */
public class KeepDropView extends RelativeLayout implements View.OnTouchListener {

    @BindView(R.id.keepView)
    View keepView;

    @BindView(R.id.organiseView)
    View organiseView;

    @BindView(R.id.keepViewOrganise)
    View keepViewOrganise;

    @BindView(R.id.dropView)
    View dropView;

    @BindView(R.id.imageGif)
    ImageView imageGif;

    @BindView(R.id.foldersRecyclerView)
    RecyclerView foldersRecyclerView;

    @BindView(R.id.listLayout)
    View listLayout;

    /**
     * Both widths are read in positionOffscreen after the first layout pass and stay 0 until then,
     * so setSlideOffset before that pass moves the panels by nothing.
     */
    private float keepWidth;
    private float dropWidth;
    /**
     * Kept so getFoldersData can reapply the selection once the folders arrive asynchronously.
     */
    private String currentPath;

    private ItemTouchHelperCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Passed to the adapter and then changed here, each change followed by refresh or
     * notifyItemInserted; getSelectedTitle and clearSelection cast every entry to FolderRow, and
     * only FolderRow entries are added in this class.
     */
    private List<RowState> folders = new ArrayList<>();
    private FolderAdapter folderAdapter;

    private KeepDropListener listener;
    private MediaRepository mediaRepository;

    /**
     * While true, setSlideOffset leaves the keep panel alone and animateDragAction removes it with
     * zero duration.
     */
    private boolean organising;
    /**
     * Set by click and by onTouch over the keep target, cleared by clearSelection; it stops
     * repeated vibration while the finger stays on the target and makes getSelectedTitle fall back
     * to "keep".
     */
    boolean keepSelected;

    public interface KeepDropListener {
        void onKeepSelected(String title);
        void onDrop(String name);
        void onAddFolder();
        void onOrganiseEnd();
    }

    public KeepDropView(Context context) {
        super(context);
        initView();
    }

    public KeepDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KeepDropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Binding must come first because every later step uses bound fields, and setupFolderList runs
     * before setOnTouchListener so folderAdapter exists when onTouch first fires.
     */
    private void initView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.keep_drop_view, this, true);
        ButterKnife.bind(this, rootView);

        // The move is posted, so it happens after layout when the panel widths are known.
        positionOffscreen();

        // limit the maximum height of the "organise" list
        listLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLimiter(listLayout));

        Glide.with(this)
                .load(R.raw.testing_gif)
                .into(imageGif);

        // Hidden until positionOffscreen has placed them past the screen edges, so they never
        // flash at their layout position.
        keepView.setVisibility(INVISIBLE);
        dropView.setVisibility(INVISIBLE);

        keepView.setAlpha(0);
        dropView.setAlpha(0);
        organiseView.setAlpha(0);
        // Stays GONE until toggleOrganise shows it.
        organiseView.setVisibility(GONE);

        setupFolderList();

        setOnTouchListener(this);

        mediaRepository = new MediaRepository();
    }

    /**
     * Puts keepView at x = screen width, just past the right edge, and dropView at x = -its width,
     * just past the left; a 300 px dropView lands at x = -300.
     */
    private void positionOffscreen(){
        keepView.post(new Runnable() {
            @Override
            public void run() {
                keepWidth = keepView.getWidth();
                keepView.setX(getResources().getDisplayMetrics().widthPixels);
                keepView.setVisibility(VISIBLE);
            }
        });

        dropView.post(new Runnable() {
            @Override
            public void run() {
                dropWidth = dropView.getWidth();
                dropView.setX(-dropWidth);
                dropView.setVisibility(VISIBLE);
            }
        });
    }

    private void setupFolderList(){
        folderAdapter = new FolderAdapter(getContext(), folders);
        // When the adapter asks for a drag, swipe is enabled on the callback before the
        // ItemTouchHelper starts dragging that holder.
        folderAdapter.setDragCallback(new DragStartListener() {
            @Override
            public void startDrag(RecyclerView.ViewHolder viewHolder) {
                dragCallback.setSwipeEnabled(true);
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        foldersRecyclerView.setItemAnimator(RecyclerViewUtils.getDefaultItemAnimator());
        foldersRecyclerView.setLayoutManager(RecyclerViewUtils.getLinearLayoutManager(getContext(), false));
        foldersRecyclerView.setAdapter(folderAdapter);

        // setup the drag and drop for the folder view
        dragCallback = new ItemTouchHelperCallback(folderAdapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(foldersRecyclerView);

        folderAdapter.setListener(new ItemListener() {
            @Override
            public void onItemMoved(int fromPosition, final int toPosition, final String path) {
                DebugLog.log("adapterposition", toPosition);
                if(fromPosition > toPosition) {
                        DatabaseProvider.getFolderRepository()
                                .moveFolderUp(fromPosition, toPosition)
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        DatabaseProvider.getFolderRepository().setFolderOrder(toPosition, path);
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }
                                });
                } else if(fromPosition < toPosition){
                    DatabaseProvider.getFolderRepository()
                            .moveFolderDown(fromPosition, toPosition)
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onComplete() {
                                    DatabaseProvider.getFolderRepository().setFolderOrder(toPosition, path);
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }
                            });
                }
                // Logged for every move callback, including one where the positions are equal.
                AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_drag_and_drop_folders.name());
            }

            @Override
            public void onItemSelected(String name) {
                if(listener != null) {
                    listener.onKeepSelected(name);
                }
            }

            @Override
            public void onItemClicked(String name) {
                if(listener != null) {
                    listener.onDrop(name);
                }
            }
        });
    }

    /**
     * Empties the shared list; getFoldersData only appends, so this is how earlier folders are
     * removed.
     */
    public void clearFolders(){
        folders.clear();
        folderAdapter.refresh();
    }

    /**
     * Offsets strictly between 0 and 1 slide the keep panel in from the right, and between -1 and
     * 0 slide the drop panel in from the left, with opacity following the offset; 0, 1, -1 or
     * beyond change nothing. With a 1080 px screen and keepWidth 400, 0.5 gives x = 1080 - 200 =
     * 880 at alpha 0.5; with dropWidth 300, -0.5 gives x = -300 + 150 = -150.
     */
    public void setSlideOffset(float slideOffset){
        float newX;

        if(slideOffset > 0 && slideOffset < 1){
            // The opposite panel is made transparent so only one side shows at a time.
            dropView.setAlpha(0);
            if(!organising) {
                keepView.setAlpha(slideOffset);
            }
            newX = (getResources().getDisplayMetrics().widthPixels - (keepWidth * slideOffset));

            if(!organising) {
                keepView.setX(newX);
            }

        } else if(slideOffset < 0 && slideOffset > -1){
            keepView.setAlpha(0);
            dropView.setAlpha(slideOffset * -1);
            newX = -dropWidth + ((dropWidth) * slideOffset * -1);
            dropView.setX(newX);
        }
    }

    /**
     * Slides the panels back off screen and calls listener.onAnimationDone when the panel for the
     * chosen action finishes. For drop_action the drop panel leaves in 100 ms with the listener
     * and the keep panel leaves at the default duration; for any other action the keep panel
     * carries the listener (0 ms when organising, 100 ms otherwise) and the drop panel leaves in
     * 100 ms.
     */
    public void animateDragAction(final SwipeAction action, final AnimationEndListener listener){
        if(action == SwipeAction.drop_action){

            DebugLog.log("drop action", "disable");

            dropView.animate()
                    .x(-dropWidth)
                    .alpha(0)
                    .setDuration(100)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if(listener != null){
                                listener.onAnimationDone();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
            keepView.animate()
                    .x(getResources().getDisplayMetrics().widthPixels)
                    .alpha(0)
                    .setListener(null)
                    .start();
        } else {
            // organise mode - so animate the view out instantly
            if(organising){
                keepView.animate()
                        .x(getResources().getDisplayMetrics().widthPixels)
                        .alpha(0)
                        .setDuration(0)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if(listener != null){
                                    listener.onAnimationDone();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .start();
            } else {
                keepView.animate()
                        .x(getResources().getDisplayMetrics().widthPixels)
                        .alpha(0)
                        .setDuration(100)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if(listener != null){
                                    listener.onAnimationDone();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .start();
            }
            dropView.animate()
                    .x(-dropWidth)
                    .alpha(0)
                    .setDuration(100)
                    .setListener(null)
                    .start();
        }
    }

    public boolean isOrganising(){
        return organising;
    }

    /**
     * Returns the title of the first expanded FolderRow, else "keep" when keepSelected is set,
     * else null.
     */
    public String getSelectedTitle(){
        String title = null;
        for(int i = 0; i < folders.size(); i++){
            if(((FolderRow) folders.get(i)).isExpanded()){
                title = ((FolderRow) folders.get(i)).getFolder().getTitle();
                break;
            }
        }
        if(title == null && keepSelected){
            title = "keep";
        }
        return title;
    }

    @OnClick(R.id.keepViewOrganise)
    void click(){
        DebugLog.log("click", "here");
        if(listener != null){
            keepSelected = true;
            listener.onDrop("keep");
        }
    }

    @OnClick(R.id.plus)
    void clickAdd(){
        DialogAddFolder dialogAddFolder = new DialogAddFolder(getContext());
        dialogAddFolder.setListener(new DialogAddFolder.FolderNameListener() {
            @Override
            public void onNameEntered(String name) {
                if(listener != null){
                    listener.onAddFolder();
                }
                final Folder folder = new Folder();
                folder.setTitle(name);
                folder.setOrder(0);

                File outputDir = new File(
                        Environment.getExternalStorageDirectory() +
                                File.separator + folder.getTitle());
                folder.setTitle(outputDir.getPath());

                if(!outputDir.exists()) {
                    outputDir.mkdirs();
                }

                // All stored orders are incremented before the insert so the new order 0 sits
                // ahead of the existing folders; the row is prepended and scrolled to only after
                // the insert completes.
                mediaRepository.incrementAllFolderOrders()
                        .subscribe(new CompletableObserver() {
                            @Override
                            public void onComplete() {
                                DatabaseProvider.getFolderRepository()
                                        .insertFolder(folder)
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onComplete() {
                                                FolderRow folderRow = new FolderRow();
                                                folderRow.setFolder(folder);
                                                folders.add(0, folderRow);
                                                folderAdapter.notifyItemInserted(0);
                                                foldersRecyclerView.scrollToPosition(0);
                                            }

                                            @Override
                                            public void onSubscribe(Disposable disposable) {

                                            }

                                            @Override
                                            public void onError(Throwable throwable) {

                                            }
                                        });
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }
                        });
            }
        });
        dialogAddFolder.show();
    }

    /**
     * Flips organise mode; when entering, organiseView becomes visible but stays transparent until
     * the delayed step sets alpha to 1 about 100 ms later.
     */
    public void toggleOrganise(){
        organising = !organising;
        if(organising){
            organiseView.setVisibility(VISIBLE);
        } else {
            organiseView.setAlpha(0);
            organiseView.setVisibility(GONE);
        }

        // Delayed so the list has laid out before its height is read; the cap is screen width /
        // 1.2, so a 1080 px wide screen gives 900 px.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // cap the folder list height at the screen width divided by 1.2
                int maxHeight =
                        (int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.2f);
                if(listLayout.getHeight() > maxHeight) {
                    listLayout.getLayoutParams().height = maxHeight;
                }
                listLayout.requestLayout();

                if(organising){
                    organiseView.setAlpha(1F);
                }
            }
        }, 100);
    }

    /**
     * Collapses every FolderRow, redraws the list and clears the keep choice, leaving
     * getSelectedTitle returning null.
     */
    public void clearSelection(){
        for(int i = 0; i < folders.size(); i++){
            ((FolderRow) folders.get(i)).setExpanded(false);
        }
        folderAdapter.refresh();

        keepSelected = false;
    }

    /**
     * Appends each folder that passes the checks, then reapplies currentPath; the list is not
     * cleared here.
     */
    public void getFoldersData(){
        mediaRepository.getFolders().subscribe(new SingleObserver<List<Folder>>() {

            @Override
            public void onSuccess(List<Folder> validFolders) {
                DebugLog.log("validFolders onSuccess", new Gson().toJson(validFolders));
                DebugLog.log("list size folders is ", validFolders.size());
                for (int i=0; i < validFolders.size(); i++){
                    Folder folder = validFolders.get(i);

                    DebugLog.log("folder calc ", folder.getTitle() + " ");

                    // A title passes only if it is non-empty and names a directory with at least
                    // one entry, since File.listFiles returns null for a non-directory or on an
                    // I/O error.
                    if(folder.getTitle().length() != 0 && 
                            (new File(folder.getTitle()).listFiles() != null && 
                            new File(folder.getTitle()).listFiles().length > 0)){
                        Uri uri = Uri.parse(folder.getTitle());

                        // Uri.parse of a file path yields its last segment, so "/a/b/DCIM" gives
                        // "DCIM"; folders ending in "DCIM" or "0" are left out.
                        if(uri.getLastPathSegment() != null
                                && !uri.getLastPathSegment().equals("DCIM")
                                && !uri.getLastPathSegment().equals("0")) {

                            FolderRow folderRow = new FolderRow();
                            folderRow.setFolder(folder);
                            folders.add(folderRow);
                            // The stored order follows the shown position, as a drag's moves expect.
                            DatabaseProvider.getFolderRepository().setFolderOrder(folders.size() - 1, folder.getTitle());
                        }
                    }
                }
                folderAdapter.refresh();

                setCurrentPath(currentPath);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int[] organiseViewLocation = new int[2];
        organiseView.getLocationOnScreen(organiseViewLocation);
        int xFolder = organiseViewLocation[0];


        int[] keepViewOrganiseLocation = new int[2];
        keepViewOrganise.getLocationOnScreen(keepViewOrganiseLocation);
        int yKeep = keepViewOrganiseLocation[1];

        // getRawX and getRawY are screen coordinates, matching the positions from
        // getLocationOnScreen.
        if(event.getRawX() > xFolder) {

            folderAdapter.updateFolderViews(foldersRecyclerView, (int) event.getRawX(), (int) event.getRawY());

            if(event.getRawY() > yKeep && event.getRawY() < (yKeep + keepViewOrganise.getHeight())){
                 DebugLog.log("is here", "log");
                 // Already selected: the choice is reported again without vibrating, and the touch
                 // returns early.
                 if(keepSelected){
                     if(listener != null) {
                         listener.onKeepSelected("keep");
                     }
                     return false;
                 }

                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(25);
                }
                keepSelected = true;
                if(listener != null){
                    listener.onKeepSelected("keep");
                }
            }

        } else {
            clearSelection();
            if(listener != null){
                listener.onOrganiseEnd();
            }
        }
        return false;
    }

    /**
     * Clears every row's selection and redraws; a null path stops there.
     */
    public void setCurrentPath(String path){

        currentPath = path;

        for(int i = 0; i < folders.size(); i++){
            folders.get(i).setSelected(false);
        }
        folderAdapter.refresh();

        if(path == null){
            return;
        }

        for(int i = 0; i < folders.size(); i++){
            if (folders.get(i) instanceof FolderRow) {
                FolderRow folder = (FolderRow) folders.get(i);
                // Matches a folder whose title is the path's parent directory: for
                // "/x/Trips/a.jpg", getName gives "a.jpg", which matches a folder titled
                // "/x/Trips". Only the first match is selected and scrolled to.
                if (path.equals(folder.getFolder().getTitle() + "/" + new File(path).getName())){
                    folder.setSelected(true);
                    folderAdapter.scrollToPosition(i);
                    break;
                }
            }
        }

    }

    public void setKeepDropListener(KeepDropListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps the list's layout height to screen width / 1.2 on each global layout; the cap is
     * computed once, when the limiter is built.
     */
    private class ListHeightLimiter implements ViewTreeObserver.OnGlobalLayoutListener{

        private View listView;
        private int maxHeight;

        private ListHeightLimiter(View listView){
            this.listView = listView;
            this.maxHeight = (int)
                    (getContext().getResources().getDisplayMetrics().widthPixels / 1.2f);
        }

        @Override
        public void onGlobalLayout() {
            if(listView.getHeight() > maxHeight) {
                listView.getLayoutParams().height = maxHeight;
            }
        }
    }

    /**
     * Called once the panel animation that animateDragAction attaches it to has ended.
     */
    public interface AnimationEndListener{
        void onAnimationDone();
    }

}
