package com.evnovex.imwhooser.marc21;

import com.evnovex.imwhooser.config.ConfigClo;
import com.evnovex.imwhooser.services.ImportImcPersonService;
import com.evnovex.imwhooser.services.ThreadStatus;
import com.evnovex.imwhooser.services.dataprepare.clo.ImcOsobaImport;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.SmartLifecycle;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;

/**
 * Runs on its own thread and polls the input subfolder of the configured folder every 60 seconds.
 * Each handled file ends up in processed or error.
 */
@Service
public class ImportCloExecutor implements SmartLifecycle, Runnable {

    final static Logger log = LoggerFactory.getLogger(ImportCloExecutor.class);

    private final String INPUT_DIR = "input";

    private final String ERROR_DIR = "error";

    private final String PROCESSED_DIR = "processed";

    @Autowired
    ConfigClo configClo;

    @Autowired
    ImportImcPersonService importImcPersonService;

    @Autowired
    TransactionTemplate t;

    private ThreadStatus status;

    private final Object lock = new Object();

    /**
     * Zpracování dat ze souborů z inputFolder. Nejprve se data zpracuji, potom přesunu z
     * adresáře input do zpracovaných (pokud zpracování selhalo zpracované soubory hází do adresáře
     * error).
     */
    private void importDir(final String workDir) throws IOException {
        // The first file that fails is moved to error, and the rethrown exception ends this pass.
        // The remaining files wait for the next pass, 60 seconds later.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(Paths.get(workDir, INPUT_DIR))) {
            for (Path file : stream) {
                try {
                    List<ImcOsobaImport> persons = importImcPersonService.importFile(file);
                    log.info("Data of {} persons read from the file.", persons.size());
                    // Both saves run in one transaction, so a failure rolls back every person of
                    // the file before the file is moved to error.
                    t.execute((t) -> {
                        importImcPersonService.saveTo(persons);
                        log.info("Data of {} persons are recorded in the database.", persons.size());
                        List<ImcOsobaImport> reimportPersons = importImcPersonService.getReimportPersons(persons);
                        if (!CollectionUtils.isEmpty(reimportPersons)) {
                            importImcPersonService.saveTo(reimportPersons);
                        }
                        return null;
                    });
                    // Reached only after the transaction commits, so a file lands in processed only
                    // when its data has been written.
                    moveFileToDir(file, workDir, PROCESSED_DIR);
                } catch (Exception ex) {
                    moveFileToDir(file, workDir, ERROR_DIR);
                    log.error("Error reading file={}", file, ex);
                    throw new IOException("Error reading file " + file.toString());
                }
            }
        }
    }

    /**
     * Přesune soubor file do adresáře dir/folder. Pokud adresář folder nexistuje, tak jej vytvoří.
     */
    private void moveFileToDir(Path file, final String dir, final String folder) throws IOException {
        Path to = Paths.get(dir, folder);
        if (!to.toFile().exists()) {
            Files.createDirectories(to);
        }
        // A file of the same name moved there before is kept: this one gets the time of the move in
        // front of its name.
        Path target = to.resolve(file.getFileName());
        if (target.toFile().exists()) {
            target = to.resolve(System.currentTimeMillis() + "_" + file.getFileName());
        }
        Files.move(file, target);
    }

    @Override
    public void run() {
        // The lock is held for the whole pass and released only inside wait, so stop() blocks
        // until a running pass has finished.
        synchronized (lock) {
            while (status == ThreadStatus.RUNNING) {
                try {
                    importDir(this.configClo.getInputFolder());
                } catch (Exception ex) {
                    log.error("Error in import process. ", ex);
                }

                try {
                    // stop() wakes this wait early through notifyAll.
                    lock.wait(60000);
                } catch (InterruptedException e) {
                    log.error(e.getMessage());
                    break;
                }
            }
            // stop() polls for STOPPED, so this must be set before the lock is released.
            status = ThreadStatus.STOPPED;
            lock.notifyAll();
        }
    }

    @Override
    public void start() {
        log.info("Starting CLO import service...");
        if (!configClo.getProcessing().isEnabled()) {
            log.info("CLO import service is disabled.");
            status = ThreadStatus.STOPPED;
            return;
        }
        status = ThreadStatus.RUNNING;
        new Thread(() -> this.run()).start();
        log.info("CLO import service is started.");
    }

    @Override
    public void stop() {
        log.info("Stopping CLO import service...");
        // Only a running service may be stopped; otherwise Validate throws
        // IllegalArgumentException.
        Validate.isTrue(status == ThreadStatus.RUNNING);
        status = ThreadStatus.STOP_REQUEST;
        synchronized (lock) {
            lock.notifyAll();
            while (status != ThreadStatus.STOPPED) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    log.error(e.getMessage());
                    break;
                }
            }
        }
        log.info("CLO import service is stopped.");
    }

    @Override
    public boolean isRunning() {
        return status == ThreadStatus.RUNNING;
    }

}
