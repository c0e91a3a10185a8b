/*
 * Lets the user pick either media items or a single album from a two-column grid and hands the
 * choice back to the caller. onActivityCreated reads the "albums" argument, builds the grid and
 * creates the repository. loadData then fetches albums, which are appended all at once with
 * load-more off, or media, which is paged. In media mode every page load fetches the whole list
 * again, keeps only files that still exist on disk, and appends the slice for the current
 * pageIndex. Row clicks update the selection flags kept on the rows in items and show
 * bottomLayout, and tapping bottomLayout puts the result in a Bundle and closes the fragment.
 */
package com.privonex.tidy.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.obdafen.android_base_utility.base.BaseFragment;
import com.obdafen.android_base_utility.base.recyclerview_utils.LoadMoreListener;
import com.obdafen.android_base_utility.base.recyclerview_utils.RecyclerViewHelper;
import com.obdafen.android_base_utility.base.recyclerview_utils.RecyclerViewUtils;
import com.google.gson.Gson;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.GridGalleryAdapter;
import com.privonex.tidy.adapter.listeners.ClickListener;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.media.AlbumRow;
import com.privonex.tidy.adapter.rows.media.MediaRow;
import com.privonex.tidy.db.MediaRepository;
import com.privonex.tidy.models.Album;
import com.privonex.tidy.models.Filter;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FragmentPickMedia extends BaseFragment {

    /*ui*/
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    /**
     * The adapter is given this same list instance and appendItems adds to it. In album mode every
     * row is an AlbumRow and in media mode every row is a MediaRow, and the click handler casts
     * rows on that basis.
     */
    private List<RowState> items = new ArrayList<>();
    /**
     * Replaced with a fresh list on every successful load, never cleared in place.
     */
    private List<MediaModel> filteredMedia = new ArrayList<>();
    /*adpater*/
    private RecyclerViewHelper recyclerHelper;
    private GridGalleryAdapter mediaAdapter;

    /*data*/
    private int pageIndex = 0;
    /**
     * Stays null until the first media-mode click, then is rebuilt from scratch on each click.
     */
    private List<String> selectedPaths;
    private MediaRepository repository;
    /**
     * Set by loadAlbums before populateAlbums runs, because populateAlbums reads this field.
     */
    private List<Album> albums;

    /**
     * Chooses the mode for the whole fragment: album rows with single selection, or paged media
     * rows.
     */
    private boolean showAlbums;
    /**
     * Name of the album clicked last, or null if no album has been clicked.
     */
    private String selectedAlbumName;

    /**
     * The flag is stored under "albums", the key that readArguments reads back, and that read
     * defaults to false.
     */
    public static FragmentPickMedia newInstance(boolean showAlbums) {
        Bundle args = new Bundle();
        args.putBoolean("albums", showAlbums);
        FragmentPickMedia fragment = new FragmentPickMedia();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps the models of the next page (pageIndex) in MediaRows and appends the rows after the
     * existing ones; past the end of the list it appends nothing.
     */
    private void populateMedia(List<MediaModel> media) {
        /*get new items*/
        List<RowState> rows = new ArrayList<>();
        // The slice runs from pageIndex*size up to, but not including, (pageIndex+1)*size, and is
        // capped at media.size(). For example, if getPageSize returns 20 and there are 45 items,
        // pageIndex 2 gives indices 40 to 44 and pageIndex 3 gives none.
        for (int i = pageIndex * RecyclerViewUtils.getPageSize(); i < media.size() && i < (pageIndex + 1) * RecyclerViewUtils.getPageSize(); i++) {
            MediaRow row = new MediaRow();
            row.setMedia(media.get(i));
            rows.add(row);
        }
        // pageIndex advances even when nothing was added, so later calls keep landing past the end
        // and append nothing.
        pageIndex++;
        /*append items to recycler*/
        recyclerHelper.appendItems(items, rows);
    }

    /**
     * Builds a default Filter and hands the files that still exist to listener on success. onError
     * does nothing, so on failure the listener is not called and no rows are added.
     */
    private void loadMedia(boolean shouldFilter, FragmentMediaCleaning.OnMediaLoadedListener listener) {
        Filter filter = new Filter();


        repository.getMediaByFilter(filter).subscribe(new SingleObserver<List<MediaModel>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSuccess(List<MediaModel> mediaModels) {
                // Assigning a new list leaves any list handed to an earlier listener unchanged.
                filteredMedia = new ArrayList<>();
                /*keep only media whose file still exists*/
                for (int i = 0; i < mediaModels.size(); i++) {
                    File checkFile = new File(mediaModels.get(i).getOriginalLocationPath());
                    if (checkFile.exists())
                        filteredMedia.add(mediaModels.get(i));
                }
                DebugLog.log("ABCgetting all", filteredMedia.size());

                // The listener receives the same list object that is stored in filteredMedia.
                listener.onMediaLoaded(filteredMedia);
            }
        });
    }

    /**
     * getArguments() is dereferenced directly, so the fragment must be created with arguments, as
     * newInstance does.
     */
    private void readArguments() {
        showAlbums = getArguments().getBoolean("albums", false);
    }

    private void setupRecycler() {
        recyclerHelper = new RecyclerViewHelper(getActivity());
        mediaAdapter = new GridGalleryAdapter(items, null, new ClickListener() {
            @Override
            public void onIndexSelected(int position) {
            }

            @Override
            public void onIndexClicked(int position) {

                // Album mode is single-select: it clears every flag, marks the clicked row,
                // redraws the whole grid and records the album name.
                if (showAlbums) {
                    for (int i = 0; i < items.size(); i++) {
                        if(items.get(i).isSelected()){
                            items.get(i).setSelected(false);
                        }
                    }
                    items.get(position).setSelected(true);
                    mediaAdapter.notifyDataSetChanged();
                    selectedAlbumName = ((AlbumRow) items.get(position)).getAlbum().getName();

                } else {
                    /*get selected paths*/
                    selectedPaths = new ArrayList<>();
                    // In media mode this handler does not change any flag. It collects the
                    // original path of every row whose flag is set when the click arrives.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isSelected()) {
                            selectedPaths.add(((MediaRow) items.get(i)).getMedia().getOriginalLocationPath());
                        }
                    }
                    // When nothing is selected, for example after the last item is deselected, the
                    // button is hidden and the early return skips the VISIBLE line below.
                    if (selectedPaths.size() <= 0) {
                        bottomLayout.setVisibility(View.GONE);
                        return;
                    }
                }
                // Reached on every album click, and on a media click only when at least one path
                // is selected.
                bottomLayout.setVisibility(View.VISIBLE);

            }
        });

        recyclerHelper.setAdapter(mediaAdapter);
        recyclerHelper.setRecyclerView(recyclerView);
        mediaAdapter.setRecyclerView(recyclerView);
        // A grid with two columns, paged by the same size that populateMedia uses to slice.
        recyclerHelper.configure(RecyclerViewUtils.getPageSize(), RecyclerViewUtils.getGridLayoutManager(getContext(), 2), null);
        recyclerHelper.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Each load-more runs loadMedia again, and populateMedia appends its next page after
                // the current rows.
                loadMedia(false, new FragmentMediaCleaning.OnMediaLoadedListener() {
                    @Override
                    public void onMediaLoaded(List<MediaModel> media) {
                        populateMedia(media);
                    }
                });
            }
        });
        recyclerHelper.setLoadingFooter(R.layout.loading_footer_recycler, R.id.waitLayout, R.id.progress);
        // Albums are appended in a single pass, so paging would only fetch the media list and
        // append MediaRows among the AlbumRows.
        if (showAlbums) recyclerHelper.setLoadMoreEnabled(false);
    }

    /**
     * loadingView is shown on subscribe and hidden on both success and error.
     */
    private void loadAlbums() {
        repository.getAlbums().subscribe(new SingleObserver<List<Album>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable throwable) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<Album> media) {
                DebugLog.log("getAlbums: ", media);
                albums = media;
                // writeLogFile adds ".txt" itself, so this produces LOGS/tidy_logs.txt.
                writeLogFile(new Gson().toJson(albums), "tidy_logs");
                populateAlbums();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates one AlbumRow per album and appends them in a single call, with no paging.
     */
    private void populateAlbums() {
        /*get new items*/
        List<RowState> rows = new ArrayList<>();
        for (int i = 0; i < albums.size(); i++) {
            AlbumRow row = new AlbumRow();
            row.setAlbum(albums.get(i));
            rows.add(row);
        }
        /*append items to recycler*/
        recyclerHelper.appendItems(items, rows);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_pick;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.loading_view;
    }

    /**
     * The isAdded guard keeps the fetch from starting while the fragment is detached. The else
     * belongs to the inner if, so both branches run only when the fragment is attached.
     */
    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        if (isAdded())
            if (showAlbums) loadAlbums();
            else loadMedia(true, new FragmentMediaCleaning.OnMediaLoadedListener() {
                @Override
                public void onMediaLoaded(List<MediaModel> media) {
                    populateMedia(media);
                }
            });
    }

    /**
     * Writes content to <external storage>/LOGS/<contentFor>.txt. It returns false if the folder
     * can't be made, if the file already exists, or on IOException, and returns true only when a
     * new file was created and written.
     */
    public boolean writeLogFile(String content, String contentFor) {
        String myPath = Environment.getExternalStorageDirectory() + File.separator + "LOGS" + File.separator;
        DebugLog.log("DUMP", "Dumping " + contentFor + " At : " + myPath);
        File file = new File(myPath);
        if (!file.exists()) { // if folder not present
            if (!file.mkdirs())// make it
                return false; // if not possible to make
        }

        try {
            File mediaFile = new File(myPath, contentFor + ".txt"); // File name
            // createNewFile returns false for an existing file, so a second call with the same
            // name writes nothing and returns false.
            if (mediaFile.createNewFile()) {
                FileOutputStream fileOutputStream = new FileOutputStream(mediaFile);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                outputStreamWriter.append(content);
                // Closing the writer first pushes its buffered characters, encoded in the platform
                // default charset, into the stream.
                outputStreamWriter.close();
                fileOutputStream.flush();
                fileOutputStream.close();

                return true;
            } else return false;

        } catch (IOException e) {
            e.fillInStackTrace();
            return false;
        }
    }

    /**
     * Closes without setting a result.
     */
    @OnClick(R.id.back)
    void backClick() {
        close();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readArguments must run before setupRecycler, because setupRecycler reads showAlbums to
        // decide whether load-more is turned off.
        readArguments();
        setupRecycler();
        repository = new MediaRepository();
    }

    @OnClick(R.id.bottomLayout)
    void selectClick() {
        Bundle bundle = new Bundle();
        // The two ternaries test showAlbums in opposite senses, so each key still gets its
        // matching value. Album mode sends the album name under "selectedAlbumName", and media
        // mode sends a JSON array of the selected paths under "media_selected".
        bundle.putString(showAlbums ? "selectedAlbumName" : "media_selected", !showAlbums ? new Gson().toJson(selectedPaths) : selectedAlbumName);
        setResult(Activity.RESULT_OK, bundle);
        close();
    }
}
