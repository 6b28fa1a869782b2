/*
 * Lists brands with a notification switch for each. The switch shows the model's durum, where 0 is
 * off and any other value is on. Flipping it writes 1 or 0 through markaBildirimGuncelle and
 * updates the model, so a recycled row that is bound again shows the new state.
 */
package org.telbevo.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.location.R;

import java.util.List;

import org.telbevo.app.Database.DatabaseClient;
import org.telbevo.app.Model.MarkaBildirimModel;

public class MarkaBildirimAyarAdapter extends RecyclerView.Adapter<MarkaBildirimAyarAdapter.MyViewHolder> {
    private final List<MarkaBildirimModel> markaBildirimModels;

    Context context;

    public MarkaBildirimAyarAdapter(Context context, List<MarkaBildirimModel> markaBildirimModels) {
        this.markaBildirimModels = markaBildirimModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_ayar,
                parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, int position) {

        final MarkaBildirimModel markaBildirimModel = markaBildirimModels.get(position);

        holder.ad.setText(markaBildirimModel.getAd());

        // The previous row's listener goes first, so setChecked writes nothing for this row.
        holder.switch1.setOnCheckedChangeListener(null);
        if(markaBildirimModel.getDurum()==0){
            holder.switch1.setChecked(false);
        }else{
            holder.switch1.setChecked(true);
        }

        holder.switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The database and the model are written together. Without setDurum, a row
                // scrolled away and back would show the old value.
                if(isChecked){

                    DatabaseClient.getDatabase(context)
                            .markaBildirimGuncelle(markaBildirimModel.getId(),1);
                    markaBildirimModel.setDurum(1);

                }else{

                    DatabaseClient.getDatabase(context)
                            .markaBildirimGuncelle(markaBildirimModel.getId(),0);
                    markaBildirimModel.setDurum(0);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return markaBildirimModels.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. It only caches the name text and the
     * switch.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView ad;
        Switch switch1;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ad=itemView.findViewById(R.id.ad);
            switch1=itemView.findViewById(R.id.switch1);

        }
    }

}
