/*
 * Keeps a local fund table in step with the PEvA web service. A background thread started by
 * start() runs importData, then waits a minute, and repeats until stop() asks it to end. Each pass
 * lists changed NAD sheets page by page, fetches each sheet in full, upserts it as a PvFund and
 * queues it in ElzaQueue, all inside transactions. Two stored properties hold the paging cursor
 * and the update-after time, so a pass can resume where it left off. The loop thread and stop()
 * share status and coordinate through the lock monitor, while Micrometer meters, registered in
 * start and removed in stop, feed getStatus.
 */
package com.evnovex.imwhooser.peva;

import com.evnovex.imwhooser.api.rest.model.StateSystem;
import com.evnovex.imwhooser.config.ConfigPeva;
import com.evnovex.imwhooser.constants.MetricConstants;
import com.evnovex.imwhooser.domain.ElzaQueue;
import com.evnovex.imwhooser.domain.Property;
import com.evnovex.imwhooser.domain.PvFund;
import com.evnovex.imwhooser.repository.ElzaQueueRepository;
import com.evnovex.imwhooser.repository.PropertyRepository;
import com.evnovex.imwhooser.repository.PvFundRepository;
import com.evnovex.imwhooser.services.ThreadStatus;

import https.portal_nacr_cz.peva.GetNadSheetRequest;
import https.portal_nacr_cz.peva.GetNadSheetResponse;
import https.portal_nacr_cz.peva.ListNadSheetRequest;
import https.portal_nacr_cz.peva.ListNadSheetResponse;
import https.portal_nacr_cz.peva.NadPrimarySheet;
import https.portal_nacr_cz.peva.NadSheet;
import https.portal_nacr_cz.peva.NadSubsheet;
import https.portal_nacr_cz.peva.PEvA;
import https.portal_nacr_cz.peva.UniversalTimeRange;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.ImmutableTag;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class PevaImport implements SmartLifecycle, Runnable {

    final static Logger log = LoggerFactory.getLogger(PevaImport.class);

    static final String PEVA_SEARCH_AFTER = "PEVA_SEARCH_AFTER";

    static final String PEVA_UPDATE_AFTER = "PEVA_UPDATE_AFTER";

    private final PEvA peva;
    private final ConfigPeva config;
    private final TransactionTemplate tt;
    private final PvFundRepository fundRepository;
    private final PropertyRepository propertyRepository;
    private final ElzaQueueRepository elzaQueueRepository;
    private final String SYS_NAME = "PEVA";
    /**
     * Volatile because the import thread writes it and getStatus reads it from other threads; it
     * holds only the first exception of a run of failed passes and is cleared by the next
     * successful pass.
     */
    private volatile Exception exception;
    /**
     * Starts at construction time rather than -1, so the error gauge reports a value before any
     * pass has finished.
     */
    private final AtomicLong errorAtEpoch = new AtomicLong(MetricConstants.getNow());
    /**
     * Null until the first pass begins, which getLastCheck reports as -1.
     */
    private AtomicLong lastCheckEpoch;

    private ThreadStatus status;
    private final Object lock = new Object();

    private static final Iterable<Tag> meterTag = List.of(new ImmutableTag("name", "peva"));
    private MeterRegistry meterRegistry;
    private Gauge gaugeLastCheck;
    private Gauge gaugeErrorAt;
    private Counter counter;

    public PevaImport(
        ConfigPeva config,
        PEvA peva,
        TransactionTemplate tt,
        PropertyRepository propertyRepository,
        PvFundRepository fundRepository,
        ElzaQueueRepository elzaQueueRepository,
        MeterRegistry meterRegistry
        ) {
        this.config = config;
        this.peva = peva;
        this.tt = tt;
        this.fundRepository = fundRepository;
        this.propertyRepository = propertyRepository;
        this.elzaQueueRepository = elzaQueueRepository;
        this.meterRegistry = meterRegistry;
        PevaClient.fillHeaders(this.peva, this.config);
    }

    private void registerMetrics() {
        // The gauges sample getLastCheck and getErrorAt each time the registry reads them; the
        // counter counts funds stored across all passes.
        this.gaugeLastCheck = Gauge.builder("queue.last_check", this, comp -> comp.getLastCheck())
                                   .tags(meterTag)
                                   .register(meterRegistry);
        this.gaugeErrorAt = Gauge.builder("queue.error_at", this, comp -> comp.getErrorAt())
                                 .tags(meterTag)
                                 .register(meterRegistry);
        this.counter = Counter.builder("queue.count")
                              .tags(meterTag)
                              .register(meterRegistry);
    }

    /**
     * Removes the same meter instances that registerMetrics created, so a later start can register
     * fresh ones.
     */
    private void unregisterMetrics() {
        this.meterRegistry.remove(this.gaugeLastCheck);
        this.meterRegistry.remove(this.gaugeErrorAt);
        this.meterRegistry.remove(this.counter);
    }

    private double getLastCheck() {
        // Elapsed time since the last pass began, in the units of MetricConstants.getNow, or -1
        // before the first pass.
        return this.lastCheckEpoch == null ? -1 : MetricConstants.getNow() - this.lastCheckEpoch.get();
    }

    private void updateLastCheckNow() {
        // Created lazily so the first pass turns the gauge from -1 into a real age.
        if (this.lastCheckEpoch == null) {
            this.lastCheckEpoch = new AtomicLong(MetricConstants.getNow());
        } else {
            this.lastCheckEpoch.set(MetricConstants.getNow());
        }
    }

    private double getErrorAt() {
        // -1 marks that the last pass succeeded; otherwise seconds since the first failure of the
        // current run, e.g. a failure at epoch 1000 read at 1300 gives 300.
        return this.errorAtEpoch.longValue() == -1 ? -1
                : LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) - this.errorAtEpoch.get();
    }

    private void importData() {
        // Two stored properties let the import resume. Search-after is the paging cursor within a
        // pass. Update-after limits the listing to sheets changed since the last finished pass.
        Property sa = this.propertyRepository.findByName(PEVA_SEARCH_AFTER);
        Property ua = this.propertyRepository.findByName(PEVA_UPDATE_AFTER);
        
        String searchAfter = sa == null ? null : sa.getValue();
        XMLGregorianCalendar updateAfter = null;
        if (ua != null) {
            try {
                // The stored text is the OffsetDateTime string written by
                // storeSearchAndUpdateAfter; clearing the timezone sends the time to the service
                // with no offset.
                updateAfter = DatatypeFactory.newInstance().newXMLGregorianCalendar(ua.getValue());
                updateAfter.setTimezone(javax.xml.datatype.DatatypeConstants.FIELD_UNDEFINED);
            } catch (DatatypeConfigurationException e) {
                throw new IllegalStateException();
            }
        }

        // Running total of funds stored in this pass, used only for the progress log.
        int numUpdated = 0;
        while (true) {
            ListNadSheetRequest lnsr = new ListNadSheetRequest();
            lnsr.setSize(config.getBatchSize());
            lnsr.setUpdatedAfter(updateAfter);
            lnsr.setSearchAfter(searchAfter);
            ListNadSheetResponse lnsResp = this.peva.listNadSheet(lnsr);
            // The new cursor is saved only after the page is processed, so if the process dies
            // mid-page the stored older cursor makes the next run list that page again.
            searchAfter = lnsResp.getSearchAfter();
            final long count = lnsResp.getItems().getNadPrimarySheetOrNadSubsheet().size();

            // An empty page ends the pass. The update-after moves on, and deleting the cursor makes
            // the next pass page from the start, using the newer update-after.
            if (count == 0) {
                storeSearchAndUpdateAfter(null);
                deleteSearchAfter();
                break;
            }

            log.info("Downloading {} funds to update after {}", count, updateAfter);

            int numUpdatedFromBatch = 0;

            // The whole page is tried first; if any sheet fails, the page is retried one sheet at
            // a time so one bad sheet does not block the rest, and sheets already committed by the
            // first attempt are saved and queued again.
            try {
                patchFundBatch(lnsResp.getItems().getNadPrimarySheetOrNadSubsheet());

                numUpdatedFromBatch += lnsResp.getItems().getNadPrimarySheetOrNadSubsheet().size();
            } catch (Exception e) {
                log.error("Fail to processing fund batch", e);

                // Example: a page of 5 where the third sheet fails stores sheets 1 and 2, throws,
                // then stores 1, 2, 4 and 5 singly, giving numUpdatedFromBatch = 4.
                for (NadSheet nadSheet : lnsResp.getItems().getNadPrimarySheetOrNadSubsheet()) {
                    try {
                        patchFundBatch(Collections.singletonList(nadSheet));

                        numUpdatedFromBatch++;
                    } catch (Exception e1) {
                        log.error("Fail to processing fund {}", nadSheet.getId(), e1);
                    }
                }
            }

            // Failed sheets are only logged: the cursor still moves past them.
            storeSearchAndUpdateAfter(searchAfter);

            numUpdated += numUpdatedFromBatch;
            this.counter.increment(numUpdatedFromBatch);
            // The second figure is the total count reported by the service for the listing.
            log.info("Downloaded {}/{} funds", numUpdated, lnsResp.getCount());
        }
    }

    /**
     * A response with neither a primary sheet nor a subsheet is skipped without a log; a store
     * failure is rethrown, which stops the rest of the list and hands control to importData's
     * per-sheet retry.
     */
    private void patchFundBatch(final List<NadSheet> nadSheets) {
        for (final NadSheet nadSheet : nadSheets) {
            final GetNadSheetRequest gnsReqMain = new GetNadSheetRequest();
            gnsReqMain.setId(nadSheet.getId());
            final GetNadSheetResponse gnsRespMain = this.peva.getNadSheet(gnsReqMain);
            if (gnsRespMain.getNadPrimarySheet() != null) {
                NadPrimarySheet nps = gnsRespMain.getNadPrimarySheet();
                try {
                    storeFund(nps);
                } catch (Exception e) {
                    log.error("Fail to store fund {} to database", nps.getId(), e);
                    throw new IllegalStateException(e);
                }
            } else if (gnsRespMain.getNadSubsheet() != null) {
                NadSubsheet nss = gnsRespMain.getNadSubsheet();
                try {
                    storeFund(nss);
                } catch (Exception e) {
                    log.error("Fail to store fund {} to database", nss.getId(), e);
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Runs in its own transaction and upserts keyed on the sheet id parsed as a UUID, so an id
     * that is not a UUID throws; each call also adds a new ElzaQueue entry, and only primary
     * sheets carry a fund number, subsheets get null.
     */
    private <T extends NadSheet> void storeFund(T ns) {
        this.tt.execute((t) -> {
            String fundNumber = (ns instanceof NadPrimarySheet) ? ((NadPrimarySheet) ns).getEvidenceNumber() : null;

            PvFund fund = this.fundRepository.findByUuid(UUID.fromString(ns.getId()));
            if (fund == null) {
                fund = new PvFund();
            }
            fund.setUuid(UUID.fromString(ns.getId()));
            fund.setFundName(ns.getHeader().getName());
            fund.setFundNumber(fundNumber);
            fund.setInstitutionIdentifier(ns.getInstitution().getExternalId());
            fund.setRulesetCode(config.getRulesetCode());
            fund.setInternalCode(null);
            fund.setDateRange(toStringTimeRange(ns.getHeader().getTimeRange()));
            fund.setMark(ns.getHeader().getMark());

            this.fundRepository.save(fund);
            this.elzaQueueRepository.save(new ElzaQueue(fund));
            return null;
        });

    }

    /**
     * Example: prior "ca", from "1900", to "1950" gives "(ca) 1900-1950"; from "1900" alone gives
     * "1900" with no dash; with neither from nor to the result is null even if prior or posterior
     * is set.
     */
    private String toStringTimeRange(UniversalTimeRange timeRange) {
        if (timeRange != null) {
            String prior = timeRange.getPrior();
            String from = timeRange.getTimeRangeFrom();
            String to = timeRange.getTimeRangeTo();
            String posterior = timeRange.getPosterior();

            String dash = from != null && to != null ? "-" : "";
            prior = prior == null ? "" : "(" + prior + ") ";
            from = from == null ? "" : from;
            to = to == null ? "" : to;
            posterior = posterior == null ? "" : " (" + posterior + ")";

            if (!from.isEmpty() || !to.isEmpty()) {
                return String.format("%s%s%s%s%s", prior, from, dash, to, posterior);
            }
        }
        return null;
    }

    /**
     * A non-null cursor saves only the cursor; null marks the end of a pass, storing a null cursor
     * and moving update-after to the current time.
     */
    private void storeSearchAndUpdateAfter(final String searchAfter) {
        this.tt.execute((t) -> {
            Property sa = this.propertyRepository.findByName(PEVA_SEARCH_AFTER);
            if (sa == null) {
                sa = new Property();
                sa.setName(PEVA_SEARCH_AFTER);
            }
            sa.setValue(searchAfter);
            this.propertyRepository.save(sa);
            // Until its last page a pass keeps the update-after it started with, so a pass resumed
            // at the stored cursor lists the same sheets.
            if (searchAfter != null) {
                return null;
            }

            Property ua = this.propertyRepository.findByName(PEVA_UPDATE_AFTER);
            if (ua == null) {
                ua = new Property();
                ua.setName(PEVA_UPDATE_AFTER);
            }

            // Subtracting the local offset gives UTC wall-clock time but keeps the local offset in
            // the text, e.g. at 14:00+02:00 it stores 12:00+02:00, and since reading drops the
            // offset the service receives 12:00 with no zone.
            int offsetSeconds = ZonedDateTime.now().getOffset().getTotalSeconds();
            OffsetDateTime newRun = OffsetDateTime.now().minusSeconds(offsetSeconds);
            ua.setValue(newRun.toString());
            this.propertyRepository.save(ua);
            return null;
        });

    }

    /**
     * A separate transaction from storeSearchAndUpdateAfter; if it fails, the row left with a null
     * value still reads as no cursor, so the next pass still starts from the first page.
     */
    private void deleteSearchAfter() {
        this.tt.execute((t) -> {
            Property sa = this.propertyRepository.findByName(PEVA_SEARCH_AFTER);
            if (sa != null) {
                this.propertyRepository.delete(sa);
            }
            return null;
        });

    }

    @Override
    public void run() {
        // The thread holds the lock for the whole loop except while waiting, so stop() can enter
        // its block only during the wait, and its notifyAll cuts that minute short.
        synchronized (lock) {
            while (status == ThreadStatus.RUNNING) {
                try {
                    this.updateLastCheckNow();
                    importData();

                    // Success resets the error; on failure only the first exception and its time
                    // are kept, so errorAt measures from the start of the failure run.
                    exception = null;
                    errorAtEpoch.set(-1L);
                } catch (Exception ex) {
                    log.error("Error in import process. ", ex);

                    if (this.exception == null) {
                        this.exception = ex;
                        this.errorAtEpoch.set(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC));
                    }
                }

                try {
                    // Waiting releases the lock, which is what lets stop() get in and signal.
                    lock.wait(60000);
                } catch (InterruptedException e) {
                    log.error(e.getMessage());
                    break;
                }
            }
            // stop() polls for this value, and notifyAll wakes it at once.
            status = ThreadStatus.STOPPED;
            lock.notifyAll();
        }
    }

    /**
     * Returns null whenever the service is not running, whether disabled or stopped.
     */
    public StateSystem getStatus() {
        if (this.isRunning()) {
            final StateSystem state = new StateSystem().name(this.SYS_NAME)
                    .lastCheck((long) this.getLastCheck())
                    .count((long) this.counter.count());
            if (this.exception != null) {
                return state.state("ERROR")
                        .errorAt((long) this.getErrorAt())
                        .detail(this.exception.getMessage());
            } else {
                return state.state("OK");
            }
        } else {
            return null;
        }
    }

    @Override
    public void start() {
        log.info("Starting Peva import service...");
        // When disabled, no metrics are registered and no thread is started.
        if (!config.getProcessing().isEnabled()) {
            log.info("Peva import service is disabled.");
            status = ThreadStatus.STOPPED;
            return;
        }
        // Registered before the thread starts because importData increments the counter.
        this.registerMetrics();
        status = ThreadStatus.RUNNING;
        new Thread(() -> this.run()).start();
        log.info("Service Peva import is started.");
    }

    @Override
    public void stop() {
        log.info("Stopping Peva import service...");
        // Validate throws IllegalArgumentException when called while not running, such as after
        // start found processing disabled.
        Validate.isTrue(status == ThreadStatus.RUNNING);
        // The loop checks status only after a pass and its wait, so a pass already in progress
        // runs to its end before the thread stops.
        status = ThreadStatus.STOP_REQUEST;
        this.unregisterMetrics();
        synchronized (lock) {
            lock.notifyAll();
            // Polls every 100 ms until the loop thread sets STOPPED.
            while (status != ThreadStatus.STOPPED) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    log.error(e.getMessage());
                    break;
                }
            }
        }
        log.info("Service Peva import is stopped.");
    }

    @Override
    public boolean isRunning() {
        // STOP_REQUEST and STOPPED both count as not running.
        return status == ThreadStatus.RUNNING;
    }

}
