/*
 * Accumulates the outcome of evaluating one audience's event and property filters for an app and
 * turns it into an AudienceResults message. Everything is keyed by filter id: addRecord sets a
 * presence bit and a value bit, keeps the latest event time and a list of sequence times, all cut
 * to whole seconds. build then packs the bitsets, timestamps and sorted sequence lists into the
 * current results, alongside any previous results given to the constructor.
 */
package app.events;

import com.google.android.gms.internal.measurement.AudienceResults;
import com.google.android.gms.internal.measurement.FilterTimestamp;
import com.google.android.gms.internal.measurement.MessageBuilder;
import com.google.android.gms.internal.measurement.FilterResults;
import com.google.android.gms.internal.measurement.EventFilter;
import com.google.android.gms.internal.measurement.SequenceTimestamps;
import com.google.android.gms.internal.measurement.PropertyFilter;
import com.google.android.gms.internal.measurement.FlagSnapshot;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FilterState {
   public final FilterProcessor host;
   public final String appId;
   /**
    * True only for state built by the two-argument constructor; copied into the message as its new
    * flag.
    */
   public final boolean isNew;
   /**
    * Bit per filter id holding the last boolean value recorded for that filter.
    */
   public final BitSet flagBits;
   /**
    * Bit per filter id, set once the filter has produced a result and not cleared here.
    */
   public final BitSet presentBits;
   /**
    * Filter id to the latest event time seen, in seconds.
    */
   public final androidx.collection.ArrayMap timestamps;
   /**
    * Filter id to a list of sequence times in seconds, sorted only when build runs.
    */
   public final androidx.collection.ArrayMap timestampLists;
   /**
    * Previous results, set only by the seven-argument constructor; build attaches them when
    * non-null.
    */
   public FilterResults metadata;

   /**
    * Resumes from stored state: the bitsets and timestamp map are used as passed, so addRecord
    * updates those same objects.
    */
   public FilterState(FilterProcessor host, String appId, FilterResults metadata, BitSet flagBits, BitSet presentBits,
         androidx.collection.ArrayMap timestamps, androidx.collection.ArrayMap initialTimestamps) {
      Objects.requireNonNull(host);
      this.host = host;
      this.appId = appId;
      this.flagBits = flagBits;
      this.presentBits = presentBits;
      this.timestamps = timestamps;
      this.timestampLists = new androidx.collection.ArrayMap(0);

      // Each stored sequence time seeds a one-element list, so later sequence times for that
      // filter join it.
      for(Integer key : (Iterable<Integer>)initialTimestamps.keySet()) {
         ArrayList list = new ArrayList();
         list.add((Long)initialTimestamps.get(key));
         this.timestampLists.put(key, list);
      }

      this.isNew = false;
      this.metadata = metadata;
   }

   /**
    * filterType 0 means an event filter and anything else a property filter; the filter's id
    * indexes every bitset and map below.
    */
   public final void addRecord(FilterEvaluation evaluation) {
      int filterId;
      switch(evaluation.filterType) {
      case 0:
         filterId = ((EventFilter)evaluation.filter).getId();
         break;
      default:
         filterId = ((PropertyFilter)evaluation.filter).getId();
      }

      // A non-null result marks the filter present, and a non-null value overwrites its flag bit,
      // so the last recorded value wins.
      if(evaluation.result != null) {
         this.presentBits.set(filterId, true);
      }

      Boolean value = evaluation.value;
      if(value != null) {
         this.flagBits.set(filterId, value.booleanValue());
      }

      if(evaluation.eventTime != null) {
         Integer key = filterId;
         androidx.collection.SimpleArrayMap timestamps = this.timestamps;
         Long previous = (Long)timestamps.get(key);
         // Milliseconds are cut to whole seconds and only a later time replaces the stored one:
         // 5250 ms gives 5, which replaces 4 but not 7.
         long seconds = evaluation.eventTime / 1000L;
         if(previous == null || seconds > previous) {
            timestamps.put(key, seconds);
         }
      }

      if(evaluation.sequenceTime != null) {
         androidx.collection.SimpleArrayMap timestampLists = this.timestampLists;
         Integer key = filterId;
         List list = (List)timestampLists.get(key);
         if(list == null) {
            list = new ArrayList();
            timestampLists.put(key, list);
         }

         // Property filters keep only their newest sequence time, so their list is emptied before
         // adding; event filters accumulate.
         int clearFirst;
         switch(evaluation.filterType) {
         case 0:
            clearFirst = 0;
            break;
         default:
            clearFirst = 1;
         }

         if(clearFirst != 0) {
            list.clear();
         }

         FlagSnapshot.read();
         MeasurementContext measurement = this.host.measurement;
         MeasurementConfig config = measurement.config;
         Flag flag = Flags.DEDUPE_SEQUENCE_TIMESTAMPS;
         String appId = this.appId;
         // With the dedupe flag on, an event filter marked as resetting its sequence also starts
         // its list afresh.
         if(config.isEnabled(appId, flag)) {
            boolean reset;
            switch(evaluation.filterType) {
            case 0:
               reset = ((EventFilter)evaluation.filter).resetsSequence();
               break;
            default:
               reset = false;
            }

            if(reset) {
               list.clear();
            }
         }

         FlagSnapshot.read();
         // With the flag on, seconds already listed are not added again: sequence times 5100 and
         // 5900 both give 5 and leave one entry; with the flag off both are appended.
         if(measurement.config.isEnabled(appId, flag)) {
            Long seconds = evaluation.sequenceTime / 1000L;
            if(!list.contains(seconds)) {
               list.add(seconds);
               return;
            }
         } else {
            list.add(Long.valueOf(evaluation.sequenceTime.longValue() / 1000L));
         }
      }
   }

   /**
    * Builds a new message from the current state on each call; the audience id comes from the
    * argument, not from the state.
    */
   public final AudienceResults build(int filterId) {
      MessageBuilder builder = AudienceResults.newBuilder();
      builder.copyOnWrite();
      ((AudienceResults)builder.message).setAudienceId(filterId);
      builder.copyOnWrite();
      ((AudienceResults)builder.message).setNew(this.isNew);
      FilterResults metadata = this.metadata;
      if(metadata != null) {
         builder.copyOnWrite();
         ((AudienceResults)builder.message).setPrevious(metadata);
      }

      MessageBuilder resultsBuilder = FilterResults.newBuilder();
      // Bitsets are turned into lists of longs for the value and presence fields.
      ArrayList flagList = FilterUtils.toLongList(this.flagBits);
      resultsBuilder.copyOnWrite();
      ((FilterResults)resultsBuilder.message).addResultBits(flagList);
      ArrayList presentList = FilterUtils.toLongList(this.presentBits);
      resultsBuilder.copyOnWrite();
      ((FilterResults)resultsBuilder.message).addPresentBits(presentList);
      androidx.collection.ArrayMap timestamps = this.timestamps;
      ArrayList timestampEntries;
      if(timestamps == null) {
         timestampEntries = null;
      } else {
         timestampEntries = new ArrayList(timestamps.size());

         for(Integer key : (Iterable<Integer>)timestamps.keySet()) {
            int id = key;
            Long value = (Long)timestamps.get(key);
            // Entries whose time is null are left out of the timestamp list.
            if(value != null) {
               MessageBuilder entryBuilder = FilterTimestamp.newBuilder();
               entryBuilder.copyOnWrite();
               ((FilterTimestamp)entryBuilder.message).setFilterId(id);
               long seconds = value;
               entryBuilder.copyOnWrite();
               ((FilterTimestamp)entryBuilder.message).setSeconds(seconds);
               timestampEntries.add((FilterTimestamp)entryBuilder.build());
            }
         }
      }

      if(timestampEntries != null) {
         resultsBuilder.copyOnWrite();
         ((FilterResults)resultsBuilder.message).addTimestamps(timestampEntries);
      }

      androidx.collection.ArrayMap timestampLists = this.timestampLists;
      List listEntries;
      if(timestampLists == null) {
         listEntries = Collections.EMPTY_LIST;
      } else {
         ArrayList entries = new ArrayList(timestampLists.size());

         for(Integer key : (Iterable<Integer>)timestampLists.keySet()) {
            MessageBuilder entryBuilder = SequenceTimestamps.newBuilder();
            int id = key;
            entryBuilder.copyOnWrite();
            ((SequenceTimestamps)entryBuilder.message).setFilterId(id);
            List values = (List)timestampLists.get(key);
            if(values != null) {
               // Sorting happens in place, so the stored lists stay sorted after build returns.
               Collections.sort(values);
               entryBuilder.copyOnWrite();
               ((SequenceTimestamps)entryBuilder.message).addSeconds(values);
            }

            // A filter whose list is null still yields an entry carrying only its id.
            entries.add((SequenceTimestamps)entryBuilder.build());
         }

         listEntries = entries;
      }

      resultsBuilder.copyOnWrite();
      ((FilterResults)resultsBuilder.message).addSequenceTimestamps(listEntries);
      builder.copyOnWrite();
      ((AudienceResults)builder.message).setCurrent((FilterResults)resultsBuilder.build());
      return (AudienceResults)builder.build();
   }

   /**
    * Fresh state: empty bitsets and maps, isNew true and no previous results, so build leaves the
    * previous field unset.
    */
   public FilterState(FilterProcessor host, String appId) {
      Objects.requireNonNull(host);
      this.host = host;
      this.appId = appId;
      this.isNew = true;
      this.flagBits = new BitSet();
      this.presentBits = new BitSet();
      this.timestamps = new androidx.collection.ArrayMap(0);
      this.timestampLists = new androidx.collection.ArrayMap(0);
   }
}
