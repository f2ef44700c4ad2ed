/*
 * Feeds a RecyclerView with a flat list that mixes month header rows and supervision entry rows.
 * getItemViewType reads each item's getType. onCreateViewHolder inflates the matching layout for
 * that type. onBindViewHolder casts the item at the position back to its subclass to fill the
 * views. Header rows turn a one-letter month code into an Indonesian month name, while entry rows
 * parse a yyyy-MM-dd date into a weekday, day, month and year line, pick an activity label from
 * kodeKegiatan, and open SupervisionViewActivity on tap.
 */
package com.ixbetia.simantan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixbetia.simantan.R;
import com.ixbetia.simantan.SupervisionActivity;
import com.ixbetia.simantan.SupervisionViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AdapterSupervision extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the same list object the caller passes in. The constructor replaces this empty list,
     * so later edits to the caller's list are what the adapter reads.
     */
    ArrayList<AdapterSupervisionListItem> consolidatedList = new ArrayList<>();

    public AdapterSupervision(Context context, ArrayList<AdapterSupervisionListItem> consolidatedList) {
        this.context = context;
        this.consolidatedList = consolidatedList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two constants; the two list item subclasses
        // shown only return those.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case AdapterSupervisionListItem.TYPE_HEADER:
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // still passed so the root's layout params are kept.
                viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.activity_supervision_template_header, parent, false));
                break;
            case AdapterSupervisionListItem.TYPE_GENERAL:
                viewHolder = new GeneralViewHolder(inflater.inflate(R.layout.activity_supervision_template_general, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type came from getItemViewType for this same position, so the cast of
        // consolidatedList.get(position) below matches the holder created for it.
        int itemViewType = holder.getItemViewType();

        switch (itemViewType) {
            case AdapterSupervisionListItem.TYPE_HEADER:
                AdapterSupervisionHeaderItem headerItem = (AdapterSupervisionHeaderItem) consolidatedList.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // sortBulan must not be null, since equals is called on it.
                String bulan = headerItem.getSortBulan();
                String namaBulan;

                // sortBulan uses the letters "a".."l" for January..December
                if (bulan.equals("a")) {
                    namaBulan = "Januari";
                } else if (bulan.equals("b")) {
                    namaBulan = "Februari";
                } else if (bulan.equals("c")) {
                    namaBulan = "Maret";
                } else if (bulan.equals("d")) {
                    namaBulan = "April";
                } else if (bulan.equals("e")) {
                    namaBulan = "Mei";
                } else if (bulan.equals("f")) {
                    namaBulan = "Juni";
                } else if (bulan.equals("g")) {
                    namaBulan = "Juli";
                } else if (bulan.equals("h")) {
                    namaBulan = "Agustus";
                } else if (bulan.equals("i")) {
                    namaBulan = "September";
                } else if (bulan.equals("j")) {
                    namaBulan = "Oktober";
                } else if (bulan.equals("k")) {
                    namaBulan = "November";
                } else {
                    namaBulan = "Desember";
                }

                headerViewHolder.textBulanGroup.setText(namaBulan);
                break;
            case AdapterSupervisionListItem.TYPE_GENERAL:
                AdapterSupervisionGeneralItem generalItem = (AdapterSupervisionGeneralItem) consolidatedList.get(position);
                GeneralViewHolder generalViewHolder = (GeneralViewHolder) holder;

                String _dateTanggal = generalItem.getResultSupervisionItem().getTanggal();
                String dayOfTheWeek, monthName;
                int dayOfTheMonth, month, year;
                // Parses with the default locale and time zone. SimpleDateFormat is lenient by
                // default, so 2021-02-30 rolls over to 2 March instead of failing.
                SimpleDateFormat parserTanggal = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date tanggal = parserTanggal.parse(_dateTanggal);
                    Calendar _calendar = Calendar.getInstance();
                    _calendar.setTime(tanggal);
                    dayOfTheMonth = _calendar.get(Calendar.DAY_OF_MONTH);
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. It is padded to two
                    // digits here and parsed back to an int below, so Monday becomes 02 and then
                    // 2.
                    dayOfTheWeek = String.format("%02d", _calendar.get(Calendar.DAY_OF_WEEK));
                    month = _calendar.get(Calendar.MONTH);
                    year = _calendar.get(Calendar.YEAR);
                } catch (ParseException e) {
                    month = 0;
                    year = 0;
                    dayOfTheMonth = 0;
                    dayOfTheWeek = "0";
                    e.printStackTrace();
                }

                int dayOfTheWeekInt = Integer.parseInt(dayOfTheWeek);
                String entryDayOfTheWeek;

                // Worked example: 2021-03-15 is a Monday, so DAY_OF_WEEK is 2 and the day name is
                // Senin.
                switch (dayOfTheWeekInt) {
                    case 1:
                        entryDayOfTheWeek = "Minggu";
                        break;
                    case 2:
                        entryDayOfTheWeek = "Senin";
                        break;
                    case 3:
                        entryDayOfTheWeek = "Selasa";
                        break;
                    case 4:
                        entryDayOfTheWeek = "Rabu";
                        break;
                    case 5:
                        entryDayOfTheWeek = "Kamis";
                        break;
                    case 6:
                        entryDayOfTheWeek = "Jumat";
                        break;
                    case 7:
                        entryDayOfTheWeek = "Sabtu";
                        break;
                    default:
                        entryDayOfTheWeek = null;
                        break;
                }

                // The weekday string is reused to hold the zero-padded day of the month, so 15
                // stays 15 and 5 becomes 05.
                dayOfTheWeek = String.format("%02d", dayOfTheMonth);

                // Calendar.MONTH is zero-based, so March is 2 and maps to Maret. With the example
                // date the label becomes Senin, 15 Maret 2021.
                switch (month) {
                    case 0:
                        monthName = "Januari";
                        break;
                    case 1:
                        monthName = "Februari";
                        break;
                    case 2:
                        monthName = "Maret";
                        break;
                    case 3:
                        monthName = "April";
                        break;
                    case 4:
                        monthName = "Mei";
                        break;
                    case 5:
                        monthName = "Juni";
                        break;
                    case 6:
                        monthName = "Juli";
                        break;
                    case 7:
                        monthName = "Agustus";
                        break;
                    case 8:
                        monthName = "September";
                        break;
                    case 9:
                        monthName = "Oktober";
                        break;
                    case 10:
                        monthName = "November";
                        break;
                    case 11:
                        monthName = "Desember";
                        break;
                    default:
                        monthName = null;
                        break;
                }

                generalViewHolder.textTanggal.setText(entryDayOfTheWeek + ", " + dayOfTheWeek + " " + monthName + " " + year);

                String _kegiatan;
                // Only an exact uppercase A gives Rapat Kerja; every other code gives Tinjauan
                // Lapangan, and a null code throws on equals.
                if (generalItem.getResultSupervisionItem().getKodeKegiatan().equals("A")) {
                    _kegiatan = "Rapat Kerja";
                } else {
                    _kegiatan = "Tinjauan Lapangan";
                }

                showKegiatanMateri(generalViewHolder, _kegiatan, generalItem);

                // A new listener is set on each bind, replacing the one left from the holder's
                // previous position; it passes no item data to the next screen.
                generalViewHolder.cvMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goToSupervisionView = new Intent(context, SupervisionViewActivity.class);
                        // context must be a SupervisionActivity for the cast that follows. The
                        // transition override comes right after startActivity so it applies to
                        // this screen change.
                        context.startActivity(goToSupervisionView);
                        ((SupervisionActivity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item's own type, so header and entry rows can sit in any order in the
        // list.
        return consolidatedList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so no rows are shown.
        return (consolidatedList != null ? consolidatedList.size() : 0);
    }

    /**
     * Holds the month label of a header row, found by the tvHeader id.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected TextView textBulanGroup;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.textBulanGroup = itemView.findViewById(R.id.tvHeader);
        }
    }

    /**
     * Caches the views of an entry row so binding does no lookups; cvMain is the card that
     * receives taps.
     */
    class GeneralViewHolder extends RecyclerView.ViewHolder {
        protected TextView textKegiatan;
        protected TextView textMateri;
        protected TextView textTanggal;
        ShimmerFrameLayout shimmerLayout;
        public CardView cvMain;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            this.cvMain = itemView.findViewById(R.id.cv_main);
            this.textKegiatan = itemView.findViewById(R.id.tvKegiatan);
            this.textMateri = itemView.findViewById(R.id.tvMateri);
            this.textTanggal = itemView.findViewById(R.id.tvTanggal);
            this.shimmerLayout = itemView.findViewById(R.id.sflSupervisionShimmer);
        }
    }

    /**
     * Builds the first line as label, komisi, the word dengan, then namaMitra, e.g. Rapat Kerja 2
     * dengan Mitra. A null field is concatenated as the text null.
     */
    private void showKegiatanMateri(GeneralViewHolder generalViewHolder, String _kegiatan, AdapterSupervisionGeneralItem generalItem) {
        generalViewHolder.textKegiatan.setText(_kegiatan + " " + generalItem.getResultSupervisionItem().getKomisi() + " dengan " + generalItem.getResultSupervisionItem().getNamaMitra());
        generalViewHolder.textMateri.setText(generalItem.getResultSupervisionItem().getMateri());
    }
}
