/*
 * Binds a list of notes to RecyclerView rows. Each row shows the note text, a date rewritten into
 * a long month form, and an optional image that Glide loads while a progress bar spins. Image and
 * delete taps are passed back to the HomeActivity in mContext: an image tap opens the full-screen
 * view, and a delete tap opens a confirmation dialog before deleteSelectedNote runs. The list is
 * held by reference and can be replaced or appended through the two setters, and each setter
 * redraws every row.
 */
package com.cyratro.homefiles.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyratro.homefiles.R;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.modal.mainfeed.Note;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoteViewDataAdapter extends RecyclerView.Adapter<NoteViewDataAdapter.ItemRowHolder> {

    /**
     * May be null until a list is supplied; getItemCount reports zero for null, and setItem
     * creates a list on first use.
     */
    private List<Note> dataList;
    private HomeActivity mContext;

    public NoteViewDataAdapter(List<Note> dataList, HomeActivity mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public NoteViewDataAdapter.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the parent supplies no layout params for the row's root
        // view.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_layout, null, false);
        return new NoteViewDataAdapter.ItemRowHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final NoteViewDataAdapter.ItemRowHolder holder, final int position) {

        // position is always below size, because getItemCount bounds it. The check mostly skips
        // null entries, whose recycled row keeps whatever views it was last bound with.
        if (dataList.size() > 0 && dataList.get(position) != null) {

            // The literal text "null" is treated like a missing value. Setting an empty string
            // stops a recycled row from showing the previous note's text.
            if (dataList.get(position).getNoteText() != null && !dataList.get(position).getNoteText().equalsIgnoreCase("null")) {
                holder.note_text.setText(dataList.get(position).getNoteText());
            } else {
                holder.note_text.setText("");
            }

            if (dataList.get(position).getNoteDate() != null && !dataList.get(position).getNoteDate().equalsIgnoreCase("null")) {

                // Input in year-month-day form is rewritten as the full US month name, a two-digit
                // day, a comma and the four-digit year.
                DateFormat targetFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = null;
                // On a parse failure date stays null, so the else branch below clears the date
                // field instead of showing the raw string.
                try {
                    date = originalFormat.parse(dataList.get(position).getNoteDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    String formattedDate = targetFormat.format(date);
                    holder.note_date.setText(formattedDate);
                } else {
                    holder.note_date.setText("");
                }

            } else {
                holder.note_date.setText("");
            }

            if (dataList.get(position).getImageLink() != null && !dataList.get(position).getImageLink().isEmpty()) {
                // Asks for a 172 by 172 pixel override and an error drawable, passed in through
                // applyDefaultRequestOptions.
                RequestOptions options = new RequestOptions();
                options.override(172, 172);
                options.error(R.drawable.ic_error_24dp);
                holder.noteImageView.setVisibility(View.VISIBLE);
                // The spinner shows until one of the two listener callbacks hides it, on either
                // success or failure.
                holder.pbImageLoading.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .applyDefaultRequestOptions(options)
                        .load(dataList.get(position).getImageLink())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.pbImageLoading.setVisibility(View.GONE);
                                // Returning false lets Glide go on and put the error drawable into
                                // the target itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.pbImageLoading.setVisibility(View.GONE);
                                // Returning false lets Glide set the loaded drawable on
                                // noteImageView as usual.
                                return false;
                            }
                        })
                        .into(holder.noteImageView);
            } else {
                holder.noteImageView.setVisibility(View.GONE);
            }


            // position is captured at bind time, so the click reads whatever note sits at that
            // index when it fires.
            holder.noteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.showFullScreenImageActivity(dataList.get(position).getImageLink());
                }
            });

            holder.imageViewDeleteNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id and provider id are passed on; nothing is deleted until the
                    // dialog's positive button is pressed.
                    showDeleteDialog(mContext, dataList.get(position).getId(), dataList.get(position).getProviderId());
                }
            });

            holder.textViewEditNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Builds and shows a yes/no dialog. Only the positive button calls deleteSelectedNote, and
     * both buttons dismiss the dialog.
     */
    private void showDeleteDialog(final HomeActivity mContext, final int noteId, final Integer providerId) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Delete Note")
                .setMessage("Are you sure you want to delete this Note?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.deleteSelectedNote(noteId, providerId);
                        dialog.dismiss();
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();


    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes show up on the next bind.
     * It then rebinds every row.
     */
    public void setItemList(List<Note> items) {
        this.dataList = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, creating the list if it is null, then refreshes all rows rather than
     * just the new one.
     */
    public void setItem(Note item) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated layout, so rebinding does not search the
     * view tree again.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView note_date;
        protected TextView note_text;
        protected TextView textViewEditNote;
        protected ImageView imageViewDeleteNote, noteImageView;
        protected ProgressBar pbImageLoading;

        public ItemRowHolder(View view) {
            super(view);
            this.note_date = (TextView) view.findViewById(R.id.note_date);
            this.note_text = (TextView) view.findViewById(R.id.note_text);
            this.textViewEditNote = (TextView) view.findViewById(R.id.textViewEditNote);
            this.imageViewDeleteNote = (ImageView) view.findViewById(R.id.imageViewDeleteNote);
            this.noteImageView = (ImageView) view.findViewById(R.id.noteImageView);
            this.pbImageLoading = (ProgressBar) view.findViewById(R.id.pbImgLoading);
            // A placeholder icon is set at creation; Glide replaces it when a row with an image
            // link loads.
            this.noteImageView.setImageResource(R.drawable.ic_photo_24dp);
        }
    }
}
