package com.evnovex.imwhooser.services;

import com.evnovex.imwhooser.domain.ElzaQueue;
import com.evnovex.imwhooser.domain.EntityData;
import com.evnovex.imwhooser.domain.EntityState;
import com.evnovex.imwhooser.domain.EntityType;
import com.evnovex.imwhooser.domain.RevData;
import com.evnovex.imwhooser.repository.ElzaQueueRepository;
import com.evnovex.imwhooser.repository.EntityDataRepository;
import com.evnovex.imwhooser.repository.RevDataRepository;
import com.evnovex.imwhooser.services.importer.XMLMerge;
import com.evnovex.imwhooser.services.importer.XMLMergeResult;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Services for manage entity data
 */
@Service
public class EntityDataService {

    static final Logger log = LoggerFactory.getLogger(EntityDataService.class);

    @Autowired
    XMLMerge xmlMerge;

    @Autowired
    RevDataRepository revDataRepository;

    @Autowired
    EntityDataRepository entityDataRepository;

    @Autowired
    ElzaQueueRepository elzaQueueRepository;

    /**
     * Creates an empty entity record.
     *
     * @param type RL|PT|AS
     * @return entity
     */
    public EntityData createEmptyEntityData(final EntityType type) {
        EntityData entityData = new EntityData();
        entityData.setUuid(UUID.randomUUID());
        entityData.setEntityType(type);
        // The name "init" means the first saveNewRevData call with a different name calculates a
        // diff.
        entityData.setFullName("init"); // aby databaze nenadavala
        entityData.setFinalName(UUID.randomUUID().toString()); // aby databaze nenadavala
        entityData.setLastUpdate(Timestamp.valueOf(LocalDateTime.now()));
        entityData.setState(EntityState.OK);
        return entityDataRepository.save(entityData);

    }

    /**
     * Returns the XML from the relationship or party Type
     *
     * @param idOrUuid ID entity_data or UUID entity_data
     * @return null means that entity not found
     */
    public String getXmlByIdOrUuid(final String idOrUuid) {
        // UUIDs match in either case; any other text is parsed as a numeric id, and Long.valueOf
        // throws NumberFormatException if it is not a number.
        Pattern p = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$", Pattern.CASE_INSENSITIVE);

        EntityData entityData;

        if (p.matcher(idOrUuid).matches()) {
            entityData = entityDataRepository.getByEntUuid(UUID.fromString(idOrUuid));
        } else {
            entityData = entityDataRepository.findById(Long.valueOf(idOrUuid)).orElse(null);
        }

        if (entityData != null) {
            // An entity with no live revision has no XML either.
            return Optional.ofNullable(revDataRepository.findByEntityIdAndDeleteDateIsNull(entityData.getId()))
                    .map(RevData::getData).orElse(null);
        }

        return null;
    }

    /**
     * Calculates the id number by full name
     *
     * @param fullName of entity
     * @return number
     */
    private Integer getNextDiffByFullName(final String fullName) {

        List<EntityData> entities = entityDataRepository.findByFullNameOrderByDiff(fullName);

        // Pokud je jmeno volne tak neni nutne cislo pridavat
        if (entities.isEmpty()) {
            return null;
        }

        // Pokud je pouze jeden zaznam bez cisla, nastavi se mu 1, tedy single ABC => ABC 1
        if (entities.size() == 1 && entities.get(0).getDiff() == null) {
            EntityData entityData = entities.get(0);
            entityData.setDiff(1);
            entityData.setState(EntityState.RELOAD);
            // The existing record now holds 1 and is marked RELOAD, so the new one gets 2.
            return 2;
        }

        // Starting at 0 returns 1 when 1 is free, for example diffs 2, 3, or when every record has
        // no number.
        Integer nextDiff = 0;

        for (EntityData entity : entities) {
            Integer diff = entity.getDiff();

            // Zaznamy bez cisla se preskakuji
            if (diff == null) {
                continue;
            }

            // Pokud je rozdil mezi predchozim a tekucim vetsi nez 1 tak cislo vyplnme
            if (nextDiff + 1 < diff) {
                break;
            }

            nextDiff = diff;
        }

        log.debug("Calculate next diff for '{}' diff={}", fullName, nextDiff);

        return nextDiff + 1;
    }

    /**
     * Creation full name
     */
    private EntityData createFullAndFinalNameAndDiff(EntityData entityData, final String fullName) {
        Integer diff = entityData.getDiff();

        // A diff is only recalculated when the full name changes; saving again under the same name
        // keeps the current diff.
        if (!entityData.getFullName().equals(fullName)) {
            diff = getNextDiffByFullName(fullName);

            entityData.setDiff(diff);
            entityData.setFullName(fullName);
        }

        // Pokud je volna pouze varianta se zavislosti
        if (diff != null) {
            // A name that is already taken gets its number appended, for example "ABC 2".
            entityData.setFinalName(fullName + " " + diff);
        } else {
            entityData.setFinalName(fullName);
        }

        return entityDataRepository.save(entityData);
    }

    /**
     * Save new xml data.
     */
    public void saveNewRevData(EntityData entityData, final String fullName, EntityXmlCreator xmlCreator, final boolean toSend) {

        log.debug("Saving new entity revision with fullName: {}", fullName);

        // Names and diff are saved before the merge, so they stay stored even if the merge below
        // throws.
        entityData = createFullAndFinalNameAndDiff(entityData, fullName);

        boolean createRev = true;
        UUID revUuid = UUID.randomUUID();
        // The XML is built with a fresh revision UUID; a changed merge replaces both the XML and
        // the UUID with the merged ones.
        String xmlData = xmlCreator.createXml(revUuid);
        // The same instant serves as the old revision's delete date and the new revision's create
        // date.
        final Date createDate = new Date(Instant.now().toEpochMilli());

        RevData revData = revDataRepository.findByEntityIdAndDeleteDateIsNull(entityData.getId());

        if (revData != null) {
            log.debug("Entity exists: rev_id={}", revData.getId());

            // Sloucime novou a starou verzi zapisu
            XMLMergeResult result = xmlMerge.merge(revData.getData(), xmlData);

            // Duplicitni pid pri slouceni - vratime chybu
            if (!result.isValid()) {
                log.error("Duplicate pid during merge xml entity_id={}", entityData.getId());
                log.error(result.getXml());

                throw new RuntimeException("Duplicate pid during merge xml");
            }

            if (result.isChanged()) {
                // Nastavime data k zapisu
                revUuid = result.getUuid();
                xmlData = result.getXml();

                // Nastavime stary zapis jako smazany
                revData.setDeleteDate(new Timestamp(createDate.getTime()));
                // Flushing writes the old revision's delete date before the new revision is
                // inserted.
                revDataRepository.saveAndFlush(revData);

                log.debug("Update xml old_rev_id={} entity_id={}", revData.getId(), entityData.getId());
            } else {
                // Identical content creates no revision and adds nothing to the Elza queue.
                createRev = false;
            }
        }

        if (createRev) {
            revData = new RevData();
            revData.setData(xmlData);
            revData.setRevUuid(revUuid);
            revData.setEntity(entityData);
            revData.setCreateDate(createDate);
            revDataRepository.save(revData);

            log.debug("Update xml rev_id={} entity_id={}", revData.getId(), entityData.getId());

            if (toSend) {
                //Pusteni do fronty k poslani do elzy
                int cnt = elzaQueueRepository.countByEntityId(entityData.getId());
                // An entity is queued at most once while it still has an entry in the queue.
                if (cnt == 0) {
                    ElzaQueue elzaQueueEntry = elzaQueueRepository.save(new ElzaQueue(entityData));
                    log.debug("Appended to Elza queue: entity_id={}, elza_queue_id={}", entityData.getId(), elzaQueueEntry.getId());
                }
            }
        }
    }


}
