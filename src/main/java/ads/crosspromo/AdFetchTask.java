/*
 * Downloads a cross-promotion ad table over HTTP and writes its settings and entries into the
 * owning CrossPromoView. The body is split into rows on the literal "<BR>" token and fields on
 * single spaces. Row 0 is a header whose values are copied into the owner's fields and its two
 * editors; later rows become AdEntry objects whose images are fetched one by one. The table is
 * then saved and the owner asked to load an ad. The owner's loading flag is cleared however run
 * ends.
 */
package ads.crosspromo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class AdFetchTask implements Runnable {
    final CrossPromoView owner;
    private final String url;

    AdFetchTask(final CrossPromoView owner, final String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            boolean isTableRefreshed = false;
            final List<CrossPromoView.AdEntry> table = new ArrayList<CrossPromoView.AdEntry>();
            final HttpClient client = new DefaultHttpClient();
            final HttpGet getRequest = new HttpGet(url);
            // Any exception from here on, including a number that fails to parse in the header or
            // a row, skips straight to the outer catch, so nothing after it is saved.
            final HttpResponse httpResponse = client.execute(getRequest);

            if (httpResponse != null) {
                final String tableString = EntityUtils.toString(httpResponse.getEntity());
                if (tableString.length() > 0) {
                    final String[] tableSplit = tableString.split("<BR>");
                    if (tableSplit.length != 0) {
                        // Header row: timestamp, days to show ad, history days, launches per day.
                        String[] rowSplit = tableSplit[0].split(" ");
                        // A header with fewer than four fields is ignored, which leaves
                        // isTableRefreshed false so the stored timestamp is not overwritten later.
                        if (rowSplit.length >= 4) {
                            isTableRefreshed = true;
                            owner.showIntervalDays = Integer.parseInt(rowSplit[1]);
                            owner.historyDays = Integer.parseInt(rowSplit[2]);
                            owner.maxLaunchesPerDay = Float.parseFloat(rowSplit[3]);
                            owner.promoEditor.putInt("numdays_toshowad", owner.showIntervalDays);
                            owner.promoEditor.putInt("numdays_history", owner.historyDays);
                            owner.promoEditor.putFloat("numlaunches_perday", owner.maxLaunchesPerDay);
                            owner.promoEditor.commit();
                            // A timestamp equal to the stored one means the table has not changed,
                            // so the saved ads are shown and nothing is rewritten; the finally
                            // block still clears loading.
                            if (owner.unixTimestamp.equals(rowSplit[0])) {
                                owner.loadAd(owner.context);
                                return;
                            } else
                                owner.unixTimestamp = rowSplit[0];
                        }
                    }
                    // Data rows start at index 1, and any with fewer than four fields is dropped.
                    // For example, "a b 3 c" is kept and "a b" is skipped.
                    for (int i = 1; i < tableSplit.length; i++) {
                        final String[] rowSplit = tableSplit[i].split(" ");
                        if (rowSplit.length >= 4) {
                            table.add(owner.new AdEntry(rowSplit[1], rowSplit[0],
                                    null, Integer.parseInt(rowSplit[2]), rowSplit[3]));
                        }
                    }
                    // A response holding only a header gives an empty table, so this flag becomes
                    // true.
                    owner.allAppsInstalled = table.size() <= 0;
                    owner.adsEditor.putBoolean("is_all_apps_installed", owner.allAppsInstalled);
                    owner.adsEditor.commit();
                    for (int i = 0; i < table.size(); i++) {
                        final CrossPromoView.AdEntry ae = table.get(i);
                        // Each image has its own try, so one failed download leaves only that
                        // entry without bytes and the loop goes on.
                        try {
                            final HttpClient imgClient = new DefaultHttpClient();
                            final HttpGet getImgRequest = new HttpGet(ae.imageUrl);
                            final HttpResponse imgResponce = imgClient.execute(getImgRequest);
                            final int code = imgResponce.getStatusLine().getStatusCode();
                            if (code == 200) {
                                final byte[] bytes = EntityUtils.toByteArray(imgResponce.getEntity());
                                // Only a non-empty body from a 200 response is kept as the entry's
                                // image.
                                if (bytes.length > 0) {
                                    ae.imageBytes = bytes;
                                }
                            }
                            imgClient.getConnectionManager().shutdown();
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // The table is saved even when the header was skipped, but the timestamp is
                // persisted only when the header was read.
                owner.saveAdsTable(owner.context, table);
                if (isTableRefreshed) {
                    owner.adsEditor.putString("ads_unix_timestamp", owner.unixTimestamp);
                    owner.adsEditor.commit();
                }
                owner.loadAd(owner.context);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        } finally {
            // The flag is reset after success, the early return, or any exception.
            owner.loading = false;
        }
    }
}
