/*
 * Shows the left-hand list of category groups with exactly one row highlighted by a visible line,
 * red text and a background colour. A click on another row moves the highlight, rebinds the old
 * and new rows, and passes the clicked group's child list, which may be null, to the
 * OnGroupClickListener. The group list is held by reference from setData, and the selection index
 * is kept in the adapter.
 */
package cn.rensatix.category.module.home.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rensatix.category.R;
import cn.rensatix.category.model.CategoryInfo;

import java.util.List;

public class CategoryGroupAdapter extends RecyclerView.Adapter<CategoryGroupAdapter.GroupHolder> {
    public interface OnGroupClickListener {
        void onGroupSelected(List<CategoryInfo> children);
    }

    private List<CategoryInfo> groups;

    /**
     * This defaults to 0, so the first row is highlighted before any click; setData does not reset
     * it, so a new list keeps the same index highlighted.
     */
    private int selectedPosition;

    private OnGroupClickListener groupClickListener;

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before data arrives.
        return groups == null ? 0 : groups.size();
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_item_group, viewGroup, false);
        return new GroupHolder(view);
    }

    public void setData(List<CategoryInfo> categories) {
        // The caller's list itself is stored, so later changes to it appear only after another
        // notify call.
        groups = categories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupHolder holder, int i) {
        final CategoryInfo category = groups.get(i);
        holder.nameView.setText(category.getName());
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_one));
            holder.containerView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.background));

        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black_one));
            holder.containerView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Clicking the row that is already selected does nothing, and the listener is not
                // called again.
                if (position != selectedPosition) {
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    // Both rows are rebound: with row 0 selected, a click on row 2 sets
                    // selectedPosition to 2, then rows 2 and 0 rebind, so row 2 gains the
                    // highlight and row 0 loses it.
                    notifyItemChanged(position);
                    notifyItemChanged(oldPosition);

                    if (groupClickListener != null) {
                        // category was captured when the row was bound, so this passes the child
                        // list of the clicked group.
                        groupClickListener.onGroupSelected(category.getChild());
                    }
                }
            }
        });
    }

    /**
     * The three views are looked up once for each inflated row and then reused on every bind.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        View lineView;
        TextView nameView;
        View containerView;

        GroupHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.view_line);
            nameView = itemView.findViewById(R.id.tv_name);
            containerView = itemView.findViewById(R.id.rl_container);
        }
    }
}
