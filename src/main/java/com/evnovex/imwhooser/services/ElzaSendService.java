/*
 * Drains an ELZA outbound queue table on a background worker thread. Each pass either sends a page
 * of entity records as one merged XML import or sends one fund record through the fund web
 * service. run loops while status is RUNNING and calls sendToElza, which reads the work in one
 * transaction (prepareListElzaQueue), sends it, then in a second transaction (finishSending)
 * deletes the sent rows or stores an error status on them. Entity batches are tagged with a
 * request UUID, and on a later pass that UUID's import status is checked before anything is
 * resent. start and stop coordinate with the worker through the lock monitor and the status field,
 * and meters expose the last check age, the error age and the sent count.
 */
package com.evnovex.imwhooser.services;

import com.evnovex.imwhooser.api.rest.model.StateSystem;
import com.evnovex.imwhooser.config.ConfigElza;
import com.evnovex.imwhooser.config.ConfigPeva;
import com.evnovex.imwhooser.constants.MetricConstants;
import com.evnovex.imwhooser.domain.ActionEnum;
import com.evnovex.imwhooser.domain.ElzaQueue;
import com.evnovex.imwhooser.domain.PvFund;
import com.evnovex.imwhooser.domain.RevData;
import com.evnovex.imwhooser.repository.ElzaQueueRepository;
import com.evnovex.imwhooser.repository.PvFundRepository;
import com.evnovex.imwhooser.repository.RevDataRepository;
import com.evnovex.imwhooser.services.sender.ElzaApiClient;
import com.evnovex.imwhooser.services.sender.FundServiceClient;
import com.evnovex.imwhooser.services.sender.ImportServiceClient;
import com.evnovex.imwhooser.services.sender.MergeEntities;

import cz.tacr.elza.controller.vo.FindFundsResult;
import cz.tacr.elza.controller.vo.SearchParams;
import cz.tacr.elza.ws.core.v1.CoreServiceException;
import cz.tacr.elza.ws.core.v1.FundService;
import cz.tacr.elza.ws.core.v1.ImportService;
import cz.tacr.elza.ws.types.v1.EntityConflictResolution;
import cz.tacr.elza.ws.types.v1.ErrorDescription;
import cz.tacr.elza.ws.types.v1.Fund;
import cz.tacr.elza.ws.types.v1.FundIdentifiers;
import cz.tacr.elza.ws.types.v1.IdentifierList;
import cz.tacr.elza.ws.types.v1.ImportDisposition;
import cz.tacr.elza.ws.types.v1.ImportRequest;
import cz.tacr.elza.ws.types.v1.RequestStatusInfo;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.ImmutableTag;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;

import jakarta.activation.DataHandler;
import jakarta.activation.DataSource;
import jakarta.mail.util.ByteArrayDataSource;
import jakarta.xml.soap.SOAPFault;
import jakarta.xml.ws.soap.SOAPFaultException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.SmartLifecycle;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;

/**
 * As a SmartLifecycle bean, start launches the worker thread and stop blocks until that thread
 * reports STOPPED.
 */
@Service
public class ElzaSendService implements SmartLifecycle {

    static final Logger log = LoggerFactory.getLogger(ElzaSendService.class);

    @Autowired
    ElzaQueueRepository elzaQueueRepository;

    @Autowired
    RevDataRepository revDataRepository;

    @Autowired
    PvFundRepository pvFundRepository;

    @Autowired
    ImportServiceClient importServiceClient;

    @Autowired
    FundServiceClient fundServiceClient;

    @Autowired
    ElzaApiClient elzaApiClient;

    @Autowired
    ImportServiceXml importServiceXml;

    @Autowired
    TransactionTemplate transactionTemplate;

    @Autowired
    ConfigElza configElza;

    @Autowired
    ConfigPeva configPeva;

    private final String SYS_NAME = "ELZA";

    /**
     * Most recent failure, or null when the latest send succeeded. It drives getErrorAt and the
     * ERROR state in getStatus, and is volatile because the worker writes it while getStatus may
     * read it from other threads.
     */
    private volatile Exception exception;

    /**
     * Time of the first failure in the current error streak, reset to -1 on success; callers
     * overwrite it only while exception is null, so repeated failures keep the earliest time.
     */
    private final AtomicLong errorAtEpoch = new AtomicLong(MetricConstants.getNow());

    /**
     * Stays null until the worker's first pass, which lets getLastCheck report -1 for never
     * checked.
     */
    private AtomicLong lastCheckEpoch;

    /**
     * RUNNING keeps the worker looping; stop sets STOP_REQUEST and waits until the worker writes
     * STOPPED.
     */
    private ThreadStatus status;

    /**
     * The worker holds this monitor for its whole loop and releases it only inside lock.wait,
     * which is where stop can enter and notify.
     */
    private final Object lock = new Object();

    /**
     * Number of records read in the latest pass, 0 when the queue was empty; run uses it to decide
     * whether to loop at once, and finishSending adds it to the counter.
     */
    private int sentRecords;

    /**
     * Every meter of this service carries the tag name=elza.
     */
    private static final Iterable<Tag> meterTag = List.of(new ImmutableTag("name", "elza"));
    private MeterRegistry meterRegistry;
    private Gauge gaugeLastCheck;
    private Gauge gaugeErrorAt;
    private Counter counter;

    /**
     * Meters are not created here; start registers them, and only when sending is enabled.
     */
    public ElzaSendService(MeterRegistry meterRegistry) {
        this.meterRegistry = meterRegistry;
    }

    private void registerMetrics() {
        // The gauge keeps a reference to this service and evaluates the lambda on each read of the
        // meter.
        gaugeLastCheck = Gauge.builder("queue.last_check", this, comp -> comp.getLastCheck())
                .tags(meterTag)
                .register(meterRegistry);

        gaugeErrorAt = Gauge.builder("queue.error_at", this, comp -> comp.getErrorAt())
                .tags(meterTag)
                .register(meterRegistry);

        // Counts queue records successfully sent and deleted, incremented by finishSending.
        counter = Counter.builder("queue.count").tags(meterTag).register(meterRegistry);
    }

    /**
     * Runs from stop, which passes its Validate check only after start registered these meters and
     * set RUNNING.
     */
    private void unregisterMetrics() {
        meterRegistry.remove(gaugeLastCheck);
        meterRegistry.remove(gaugeErrorAt);
        meterRegistry.remove(counter);
    }

    private double getLastCheck() {
        // Age of the last check in the units of MetricConstants.getNow, or -1 before the first
        // pass.
        return lastCheckEpoch == null ? -1 : MetricConstants.getNow() - lastCheckEpoch.get();
    }

    private void updateLastCheckNow() {
        // Created lazily so that null keeps meaning no check has happened yet.
        if (lastCheckEpoch == null) {
            lastCheckEpoch = new AtomicLong(MetricConstants.getNow());
        } else {
            lastCheckEpoch.set(MetricConstants.getNow());
        }
    }

    private double getErrorAt() {
        // Age of the current error streak, or -1 when no error is pending.
        return exception == null ? -1 : MetricConstants.getNow() - errorAtEpoch.get();
    }

    /**
     * Returns true only when records were sent and deleted; an empty queue, an import still
     * pending, a failed status read or a send error all give false.
     */
    public boolean sendToElza() {

        // Reset first so an empty or failed read cannot leave the previous count for run to see.
        sentRecords = 0;
        // Get list elzaQueue from table ElzaQueue for send
        List<ElzaQueue> elzaQueue = prepareListElzaQueue();

        // Also covers the null that prepareListElzaQueue returns when the import status cannot be
        // read.
        if (CollectionUtils.isEmpty(elzaQueue)) {
            log.trace("Elza queue is empty.");
            return false;
        }
        sentRecords = elzaQueue.size();
        log.trace("Elza queue contains {} records.", sentRecords);
        // Send entities or funds, result is null on success, otherwise the error status
        String status = isEntity(elzaQueue) ?
                sendToElzaEntity(elzaQueue)
            : sendToElzaFunds(elzaQueue);

        // Finish sending in transaction: delete sent records or store the error status
        return finishSending(status, elzaQueue);
    }

    /**
     * Merges the XML of all records into one import request tagged with the first record's request
     * id. This id matches the whole list because prepareListElzaQueue writes one UUID to every
     * record read. Returns null on success or an error status text.
     */
    public String sendToElzaEntity(List<ElzaQueue> elzaQueue) {
        // Prepare data source and ImportRequest.
        log.debug("Preparing data for sending to ELZA, entities: {}.", elzaQueue.size());
        // get(0) needs a non-empty list, which sendToElza guarantees before calling.
        ImportRequest importRequest = prepareImportRequest(prepareDataSource(elzaQueue), elzaQueue.get(0).getRequestId());

        // Get import service client
        ImportService importService = importServiceClient.get();
        // Send to Elza
        log.debug("Sending to ELZA {} entities from elza_queue.", elzaQueue.size());
        try {
            importService.importData(importRequest);
            // Success clears the error state so getStatus reports OK again.
            exception = null;
            errorAtEpoch.set(-1);
        } catch (Exception e) {
            List<Long> entityIds = elzaQueue.stream().map(item -> item.getEntityId()).toList();
            log.error("Elza send failed, entities: {}. ", entityIds, e);
            // Only the first failure of a streak sets the time, so errorAt measures how long
            // errors have lasted.
            if (exception == null) {
                exception = e;
                errorAtEpoch.set(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC));
            }
            return createErrorStatus(e);
        }
        return null;
    }

    /**
     * Sends each fund in turn and returns at the first failure. finishSending then writes that
     * status to every record in the list. prepareListElzaQueue reads at most one fund per pass.
     */
    private String sendToElzaFunds(List<ElzaQueue> elzaQueue) {
        // Log in to ELZA and get fund service.
        log.debug("Logging to ELZA...");
        // Login runs once per call, before any fund search or send.
        elzaApiClient.login();

        FundService fundService = fundServiceClient.get();

        log.debug("Sending to ELZA {} funds from elza_queue.", elzaQueue.size());
        for (ElzaQueue item : elzaQueue) {
            PvFund pvFund = item.getFund();

            Fund fund = new Fund();
            fund.setUuid(pvFund.getUuid().toString());
            fund.setFundName(pvFund.getFundName());
            fund.setFundNumber(pvFund.getFundNumber());
            fund.setDateRange(pvFund.getDateRange());
            fund.setInstitutionIdentifier(pvFund.getInstitutionIdentifier());
            fund.setInternalCode(pvFund.getInternalCode());
            fund.setRulesetCode(pvFund.getRulesetCode());
            fund.setMark(pvFund.getMark());

            log.debug("Sending to ELZA fund for institution: {} with fundNumber: {} and name: {}.",
                    pvFund.getInstitutionIdentifier(), pvFund.getFundNumber(), pvFund.getFundName());
            // Default scopes are attached only when configured and non-empty; otherwise the fund's
            // scopes stay unset.
            if (configPeva.getFund() != null
                    && configPeva.getFund().getDefaultScopes() != null
                    && !configPeva.getFund().getDefaultScopes().isEmpty()) {
                // add to fund scopes configured default scopes
                IdentifierList identifierList = new IdentifierList();
                identifierList.getIdentifier().addAll(configPeva.getFund().getDefaultScopes());
                fund.setScopes(identifierList);
            }
            try {
                createOrUpdateFund(fundService, fund);
                exception = null;
                errorAtEpoch.set(-1);
            } catch (Exception e) {
                if (exception == null) {
                    exception = e;
                    errorAtEpoch.set(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC));
                }
                return createErrorStatus(e);
            }

        }
        return null;
    }

    /**
     * Check if one and only fund already exists in Elza. If so update else create new one.
     */
    private void createOrUpdateFund(FundService fundService, Fund fund) {
        log.debug("Searching in ELZA for institution: {}, fund: {}.", fund.getInstitutionIdentifier(), fund.getFundNumber());
        SearchParams searchParams = elzaApiClient.createSearchParams(
                fund.getInstitutionIdentifier(),
                fund.getFundNumber());

        FindFundsResult result = elzaApiClient.getFundsApi().fundSearchFunds(searchParams);

        log.debug("Found {} funds in ELZA for institution: {}, fund: {}.", result.getTotalCount(), fund.getInstitutionIdentifier(), fund.getFundNumber());
        // More than one match throws; sendToElzaFunds catches the RuntimeException and turns it
        // into the record's status, e.g. "Message: More than one fund found in ELZA for
        // institution: ...".
        if (result.getTotalCount() > 1) {
            throw new RuntimeException("More than one fund found in ELZA for institution: " + fund.getInstitutionIdentifier() + ", fund: " + fund.getFundNumber());
        }

        // No match creates the fund; exactly one match falls through to an update built from the
        // local fund data.
        if (result.getTotalCount() == 0) {
            // create new fund
            log.debug("Creating fund in ELZA for institution: {}, fund: {}.", fund.getInstitutionIdentifier(), fund.getFundNumber());
            FundIdentifiers fundId = fundService.createFund(fund);
            log.debug("Created fund in ELZA for institution: {}, fund: {}. Fund id in Elza: {}, UUID: {}", fund.getInstitutionIdentifier(), fund.getFundNumber(), fundId.getId(), fundId.getUuid());
        } else {
            // update existing fund
            log.debug("Updating fund in ELZA for institution: {}, fund: {}.", fund.getInstitutionIdentifier(), fund.getFundNumber());
            fundService.updateFund(fund);
        }
    }

    /**
     * Builds the status text stored on failed rows. A CoreServiceException with fault info gives
     * "Message: m, UserMessage: u, Detail: d", and a SOAPFaultException gives "Message: m, Code:
     * c, FaultString: f". Any other exception, or one with no fault info, gives just "Message: m".
     */
    private String createErrorStatus(Exception e) {
        StringBuilder statusBuilder = new StringBuilder();
        statusBuilder.append("Message: ").append(e.getMessage());
        if (e instanceof CoreServiceException cse) {
            ErrorDescription faultInfo = cse.getFaultInfo();
            if (faultInfo != null) {
                statusBuilder.append(", UserMessage: ").append(faultInfo.getUserMessage());
                statusBuilder.append(", Detail: ").append(faultInfo.getDetail());
            }
        } else if (e instanceof SOAPFaultException sfe) {
            SOAPFault faultInfo = sfe.getFault();
            if (faultInfo != null) {
                statusBuilder.append(", Code: ").append(faultInfo.getFaultCode());
                statusBuilder.append(", FaultString: ").append(faultInfo.getFaultString());
            }
        }
        log.error("Error calling service.", e);
        return statusBuilder.toString();
    }

    /**
     * Collects the entity ids, loads their RevData rows that have no delete date and merges those
     * XML strings into one in-memory document. An entity whose data rows are all deleted
     * contributes nothing to the merge.
     */
    public DataSource prepareDataSource(List<ElzaQueue> elzaQueue) {
        List<Long> entityIds = elzaQueue.stream().map(elzaItem -> {
            log.debug("Adding entity id {} to data source.", elzaItem.getEntityData().getId());
            return elzaItem.getEntityData().getId();
        }).collect(Collectors.toList());

        // Create list data xml from table revData filter by entityIds
        List<RevData> revDataList = revDataRepository.findByEntityIdInAndDeleteDateIsNull(entityIds);
        List<String> xmlQueue = revDataList.stream().map(revData -> revData.getData()).collect(Collectors.toList());

        // Merge list data to one
        MergeEntities mergeEntities = new MergeEntities(xmlQueue);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mergeEntities.merge(baos);

        // Create instance of DataSource
        try (InputStream is = new ByteArrayInputStream(baos.toByteArray())) {
            return new ByteArrayDataSource(is, "application/octet-stream");
        } catch(IOException e) {
            log.error("Error is create byte array data source.", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * UPDATE_MODIFIED resolves conflicts with entities already in ELZA; the primary scope and the
     * external system code both come from ConfigElza.
     */
    public ImportRequest prepareImportRequest(DataSource ds, UUID requestId) {
        DataHandler dataHandler = new DataHandler(ds);

        ImportDisposition importDisposition = new ImportDisposition();
        importDisposition.setConflictResolution(EntityConflictResolution.UPDATE_MODIFIED);
        importDisposition.setPrimaryScope(configElza.getScope());


        ImportRequest importRequest = new ImportRequest();
        importRequest.setDataFormat("http://cam.tacr.cz/2019");
        importRequest.setDisposition(importDisposition);
        importRequest.setBinData(dataHandler);
        // The request id the batch is tagged with, under which its import status is checked.
        importRequest.setRequestId(requestId.toString());
        importRequest.setExternalSystem(configElza.getSystemCode());

        return importRequest;
    }

    /**
     * Entity records take precedence: up to batchSize of them are read, and only when none exist
     * is a single fund record read. Returns null when the import status cannot be read, which
     * sendToElza treats like an empty queue.
     */
    private List<ElzaQueue> prepareListElzaQueue() {
        return transactionTemplate.execute(transactionStatus -> {
            List<ElzaQueue> elzaQueue = elzaQueueRepository.findAllEntityByBatchSize(PageRequest.of(0, configElza.getBatchSize()));
            if (CollectionUtils.isEmpty(elzaQueue)) {
                log.debug("No entities to be send to Elza");
                elzaQueue = elzaQueueRepository.findAllFundByBatchSize(PageRequest.of(0, 1));
                if (CollectionUtils.isEmpty(elzaQueue)) {
                    log.debug("No funds to be send to Elza");
                    return elzaQueue;
                }
            }
            log.debug("Reading {} record(s) from elza_queue.", elzaQueue.size());

            // The first record's request id stands for the whole list, since the update below writes
            // one UUID to every record read.
            UUID uuid = elzaQueue.get(0).getRequestId();
            // First pass for this list: the new UUID is stored in the database and also on the
            // loaded objects, so the request sent in this pass carries it.
            if (uuid == null) {
                // not batch sent, write UUID and return list for sending
                uuid = UUID.randomUUID();
                elzaQueueRepository.updateAllUuidByListElzaQueue(uuid, elzaQueue);
                for (ElzaQueue item : elzaQueue) {
                    item.setRequestId(uuid);
                }
            } else {
                // A fund that already has a request id skips the status check and is sent again.
                if (elzaQueue.get(0).getEntityData() != null) {
                // already sent as a batch, check its import status
                    List<ElzaQueue> lastElzaQueue = elzaQueueRepository.findAllByRequestId(uuid);
                    ImportService importService = importServiceClient.get();
                    RequestStatusInfo status = null;
                    try {
                        status = importService.getImportStatus(uuid.toString());
                    } catch (Exception e) {
                        // Do not send anything
                        log.error("Error reading ELZA status.", e);
                        // Nothing is sent and the rows keep their UUID, so the next pass retries
                        // the status check.
                        return null;
                    }
                    switch (status.getStatus()) {
                        case FAILED:
                        case NOT_EXISTS:
                            // With batchSize 100 and 150 rows carrying the UUID, all 150 lose
                            // their request id and nothing is sent this pass; the next pass reads
                            // 100 fresh rows and tags them anew. Otherwise the page just read is
                            // resent under its existing UUID.
                            if (lastElzaQueue.size() > configElza.getBatchSize()) {
                                log.info("Resetting last queue");
                                for (ElzaQueue lastQueueItem : lastElzaQueue) {
                                    lastQueueItem.setRequestId(null);
                                }
                                elzaQueueRepository.saveAll(lastElzaQueue);
                                // clear so will not be sent with new elzaQueue
                                elzaQueue.clear();
                            }
                            // continue in send
                            break;
                        // Rows of a finished import are deleted here rather than in finishSending;
                        // the empty list makes sendToElza return false, so the worker waits a full
                        // interval.
                        case OK:
                            // import finished, delete all entities
                            elzaQueueRepository.deleteAll(lastElzaQueue);
                            // No sending
                            lastElzaQueue.clear();
                            elzaQueue.clear();
                            break;
                        // Any other status means the import is not finished; the empty list means
                        // nothing is sent and the status is polled again on the next pass.
                        default:
                            // nothing to do - wait until finished
                            elzaQueue.clear();
                            break;
                    }
                }

            }

            return elzaQueue;
        });
    }

    /**
     * A null status deletes the sent rows, adds sentRecords to the counter and returns true.
     * Otherwise every row gets the status text, plus the DISABLED action when disableIfError is
     * set, else a null action. Failed entity rows keep their UUID, so the next pass checks their
     * import status first.
     */
    private boolean finishSending(String status, List<ElzaQueue> elzaQueue) {
        return transactionTemplate.execute(transactionStatus -> {
            // If status is null delete sent elzaQueue records,
            // else store status (error message) in table elzaQueue
            if (status == null) {
                // Without errors delete ElzaQueues that was sent.
                elzaQueueRepository.deleteAll(elzaQueue);
                counter.increment(sentRecords);
                return true;
            }
            ActionEnum action = configElza.isDisableIfError() ? ActionEnum.DISABLED : null;
            elzaQueueRepository.updateAllStatusByListElzaQueue(status, action, elzaQueue);
            log.debug("Set status (error message) for {} record(s) to elza_queue.", elzaQueue.size());
            return false;
        });
    }

    /**
     * The list comes from either the entity query or the fund query, so the first record decides
     * for all.
     */
    private boolean isEntity(List<ElzaQueue> elzaQueue) {
        return elzaQueue.iterator().next().getEntityData() != null;
    }

    /**
     * Holds the lock for the whole loop and pauses up to 60 000 ms between passes. It loops at
     * once after records were sent, so a backlog drains without pauses. Exceptions escaping
     * sendToElza are recorded as the current error. An interrupt ends the loop, and on exit
     * STOPPED is set and stop is notified.
     */
    public void run() {
        log.debug("Starting Elza send service sender.");
        synchronized (lock) {
            log.debug("Elza send service, status: {}.", status);

            while (status == ThreadStatus.RUNNING) {
                log.trace("Activating Elza sender ...");
                boolean wait = true;
                try {
                    updateLastCheckNow();
                    boolean sendNextJob = sendToElza();
                    updateLastCheckNow();

                    // sendNextJob is true only after a successful delete, so empty, pending and
                    // failed passes all wait.
                    if (sendNextJob && sentRecords > 0) {
                        wait = false;
                    }
                } catch (Exception ex) {
                    log.error("Elza send failed. ", ex);
                    // Keeps the first error time of a streak, as the send methods do.
                    if (this.exception == null) {
                        // set error last time
                        errorAtEpoch.set(MetricConstants.getNow());
                    }
                    exception = ex;
                }
                if (!wait) {
                    continue;
                }
                try {
                    log.trace("Suspending Elza sender ...");
                    // Waiting releases the lock, letting stop enter and cut the wait short with
                    // notifyAll.
                    lock.wait(1 * 60 * 1000);
                } catch (InterruptedException e) {
                    log.error(e.getMessage());
                    break;
                }
            }
            // Inform that we are stopped.
            status = ThreadStatus.STOPPED;
            // Wakes stop, which is polling for STOPPED.
            lock.notifyAll();
        }
        log.debug("Finished Elza send service sender.");
    }

    /**
     * Returns null when not running, i.e. disabled or stopped; lastCheck and errorAt are -1 when
     * unknown.
     */
    public StateSystem getStatus() {
        if (isRunning()) {
            StateSystem state = new StateSystem().name(SYS_NAME)
                    .lastCheck((long) getLastCheck())
                    .count((long) counter.count());
            if (exception != null) {
                return state
                        .state("ERROR")
                        .errorAt((long) getErrorAt())
                        .detail(exception.getMessage());
            }
            return state.state("OK");
        }
        return null;
    }

    @Override
    public void start() {
        log.info("Starting Elza send service...");
        // When disabled, no meters are registered and no thread starts; status STOPPED makes
        // isRunning false and getStatus null.
        if (!configElza.getSend().isEnabled()) {
            log.info("Elza send service is disabled.");
            this.status = ThreadStatus.STOPPED;
            return;
        }
        // Prepare metrics
        registerMetrics();

        // Set before the thread starts so the loop's first check sees RUNNING.
        status = ThreadStatus.RUNNING;
        new Thread(() -> {
            try {
                ElzaSendService.this.run();
            } catch (Exception e) {
                log.error("Elza send service failed.", e);
            }
        }).start();
        log.info("Elza send service is started.");
    }

    @Override
    public void stop() {
        log.info("Stopping Elza send service...");
        // Validate throws IllegalArgumentException unless the service is running.
        Validate.isTrue(status == ThreadStatus.RUNNING);
        status = ThreadStatus.STOP_REQUEST;

        unregisterMetrics();

        // The lock is obtained only while the worker waits or after it exits, so a pass in
        // progress finishes first.
        synchronized (lock) {
            // Wake up sleeping worker.
            lock.notifyAll();
            // Polls every 100 ms until the worker writes STOPPED, or gives up on interrupt.
            while (status != ThreadStatus.STOPPED) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    log.error(e.getMessage());
                    break;
                }
            }
        }
        log.info("Elza send service is stopped.");
    }

    @Override
    public boolean isRunning() {
        return status == ThreadStatus.RUNNING;
    }
}
