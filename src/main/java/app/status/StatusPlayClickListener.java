/*
 * Click handler for one row of the status adapter that opens WS_View for that row. It reads the
 * entry at the position captured when the listener was made from the fragment's videoList, and
 * passes its format and path as the intent extras "format" and "path".
 */
package app.status;

import android.content.Intent;
import android.view.View;

import com.velterix.allvideodownloader.whatsapp_feature.Fragment_Whatsapp_stas;
import com.velterix.allvideodownloader.whatsapp_feature.WS_View;

public class StatusPlayClickListener implements View.OnClickListener {
    public final Fragment_Whatsapp_stas.StatusAdapter owner;
    public final int position;

    public StatusPlayClickListener(Fragment_Whatsapp_stas.StatusAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View param) {
        Intent intent = new Intent(this.owner.fragment.getActivity(), WS_View.class);
        intent.putExtra("format", this.owner.fragment.videoList.get(this.position).format);
        intent.putExtra("path", this.owner.fragment.videoList.get(this.position).path);
        this.owner.fragment.getActivity().startActivity(intent);
    }
}
