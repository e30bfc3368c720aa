/*
 * Renders a swimming journal screen through a composer and builds a text prompt that asks a coach
 * for training advice. JournalScaffold remembers a boolean state, an AdviceState and a coroutine
 * scope across recompositions. It runs an AdviceEffect keyed on the state's two sync keys and
 * passes these objects into the top bar, snackbar host and content lambdas of a Scaffold.
 * SwimDetails lays out one swim as a column: a date title, a sport label and a series of StatRow
 * entries, with the heartbits and SWOLF rows coloured by their Trend against trailing averages.
 * requestCoachAdvice maps the state's swims to SwimSummary records, writes a markdown-style prompt
 * from the first ten plus the trailing-year averages, and launches CoachPromptJob on the given
 * scope.
 */
package app.journal.ui;

import text.TextStyle;

import material.AdviceState;
import material.ColorScheme;
import material.LocalColors;
import material.LocalTypography;
import material.ScaffoldKt;
import material.TextKt;
import material.Typography;

import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.ComposerKt;
import runtime.CompositionLocalMap;
import runtime.EmptyMarker;
import runtime.MutableState;
import runtime.ProvidableCompositionLocal;
import runtime.RecomposeScope;

import androidx.compose.foundation.layout.FillElement;

import com.lanvitor.swimminglog.data.SwimmingActivityEntity;

import graphics.Color;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import functions.Callback;
import functions.SuspendEffect;

import kotlin.jvm.internal.Intrinsics;

import format.FormatKt;

import kotlin.collections.CollectionsKt;

import kotlin.NoWhenBranchMatchedException;

import helpers.NodeUpdates;

import kotlin.math.MathKt;

import layout.Arrangement;
import layout.ColumnKt;
import layout.ColumnMeasurePolicy;
import layout.RowKt;
import layout.RowMeasurePolicy;
import layout.SpacerKt;

import lambda.ComposableLambdaKt;

import restart.ComposableRestart;

import stats.JournalFormat;
import stats.SwimSummary;
import stats.TrailingAverages;
import stats.Trend;

import node.ComposeUiNode;
import node.ComposeUiNodeFactory;
import node.UiNodeSetter;
import node.UiNodeSetters;

import platform.AndroidCompositionLocals;
import platform.Context;

import ui.Alignment;
import ui.ComposedModifierKt;
import ui.Modifier;

import coroutines.CoroutineBuildersKt;
import coroutines.CoroutineScope;

public abstract class JournalScreenKt {

    public static final int initialIndex = 0;

    /**
     * Colour for a stat value whose Trend is Better; StatRow uses it in place of the scheme's text
     * colour.
     */
    public static final long betterColor = Color.of(4279990858L);

    /**
     * Colour for a stat value whose Trend is Worse; Equal and Unavailable fall back to the
     * scheme's text colour instead.
     */
    public static final long worseColor = Color.of(4290066990L);

    /**
     * The changed argument carries the caller's per-parameter change flags; this method merges
     * them with its own comparisons to decide whether the whole body can be skipped.
     */
    public static final void JournalScaffold(final JournalState state, final Callback onSync, final Callback onSignOut, final Callback onAdviceReady, final Modifier modifier, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onSync, "onSync");
        Intrinsics.checkNotNullParameter(onSignOut, "onSignOut");
        composer.startRestartGroup(-1712577807);
        // Each parameter gets its own slot of bits: the higher bit is set when the composer
        // reports the argument as changed, the lower one when it is not (state 4 or 2, onSync 32
        // or 16, onSignOut 256 or 128, onAdviceReady 2048 or 1024, modifier 16384 or 8192).
        int dirty = changed | (composer.changedInstance(state) ? 4 : 2) | (composer.changedInstance(onSync) ? 32 : 16) | (composer.changedInstance(onSignOut) ? 256 : 128)
                | (composer.changedInstance(onAdviceReady) ? 2048 : 1024) | (composer.changed(modifier) ? 16384 : 8192);
        // The body is skipped only when all five unchanged bits are present (2+16+128+1024+8192 =
        // 9362), bit 0 is clear, and the composer permits skipping; otherwise every remembered
        // value and child is visited again.
        if ((dirty & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            EmptyMarker empty = ComposerCompanion.Empty;
            composer.startReplaceGroup(1849434622);
            Object obj = composer.rememberedValue();
            // rememberedValue returns the Empty marker only on the first composition, so the
            // boolean state starts false once and then keeps its value across recompositions.
            if (obj == empty) {
                obj = ComposerKt.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(obj);
            }
            MutableState mutableState = (MutableState) obj;
            composer.end(false);
            composer.startReplaceGroup(1849434622);
            Object rememberedValue = composer.rememberedValue();
            if (rememberedValue == empty) {
                // A single AdviceState is created and reused, so the top bar lambda and the
                // snackbar host both see the same advice object.
                rememberedValue = new AdviceState();
                composer.updateRememberedValue(rememberedValue);
            }
            AdviceState adviceState = (AdviceState) rememberedValue;
            composer.end(false);
            // The context comes from a composition local and is passed only to the top bar lambda,
            // which needs it to start advice requests.
            Context context = (Context) composer.consume(AndroidCompositionLocals.localContext);
            // The coroutine scope is remembered without a surrounding replace group; it is created
            // on first composition and reused afterwards.
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == empty) {
                rememberedValue2 = ComposerKt.createCoroutineScope(composer);
                composer.updateRememberedValue(rememberedValue2);
            }
            CoroutineScope scope = (CoroutineScope) rememberedValue2;
            composer.startReplaceGroup(-1746271574);
            // The effect object is rebuilt when onAdviceReady's slot shows the changed bit (dirty
            // & 0x1c00 == 2048) or the state instance differs. This keeps it from holding a stale
            // callback or state.
            boolean invalid = (dirty & 0x1c00) == 2048 | composer.changedInstance(state);
            Object effectValue = composer.rememberedValue();
            if (invalid || effectValue == empty) {
                effectValue = new AdviceEffect(state, adviceState, onAdviceReady, null);
                composer.updateRememberedValue(effectValue);
            }
            SuspendEffect suspendEffect = (SuspendEffect) effectValue;
            composer.end(false);
            // The effect is keyed on state.syncKey1 and state.syncKey2, so it runs again when
            // either key changes, not merely when the effect object is replaced.
            ComposerKt.LaunchedEffect(state.syncKey1, state.syncKey2, suspendEffect, composer);
            // The modifier's flags are moved from its slot (8192/16384) down to Scaffold's first
            // slot by dirty >> 12 & 0xe: 8192 >> 12 = 2 and 16384 >> 12 = 4.
            ScaffoldKt.Scaffold(modifier, ComposableLambdaKt.rememberComposableLambda(-2103334483, new TopBarLambda(state, scope, context, onSync, adviceState, mutableState, onSignOut), composer), null,
                    ComposableLambdaKt.rememberComposableLambda(-209000597, new SnackbarHostLambda(1, adviceState), composer), null, 0, 0L, 0L, null,
                    ComposableLambdaKt.rememberComposableLambda(-749756286, new ContentLambda(0, state), composer), composer, dirty >> 12 & 0xe | 0x30000c30);
        }
        // When the composer hands back a restart scope, JournalScaffoldRestart stores the original
        // arguments and flags so that this method can be re-invoked on its own.
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope = new JournalScaffoldRestart(state, onSync, onSignOut, onAdviceReady, modifier, changed);
        }
    }

    /**
     * Shows a label and a value side by side. The value is coloured by trend, and the trend falls
     * back to Unavailable when bit 4 of defaults is set. The label is never compared here; only
     * the caller's changed flags speak for it.
     */
    public static final void StatRow(final String label, final String value, Trend trend, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(1666580157);
        int dirty = changed | (composer.changed(value) ? 32 : 16);
        // SwimDetails passes defaults 4 for the distance, pace and BPM rows, so only those rows
        // take the default trend.
        int trendDefault = defaults & 4;
        int dirtyWithTrend;
        if (trendDefault != 0) {
            // Setting 0x180 includes bit 128, so the skip check below can still succeed when the
            // trend is defaulted rather than compared.
            dirtyWithTrend = dirty | 0x180;
        } else {
            // The trend is compared by ordinal, with null mapped to -1, so a switch between null
            // and a constant counts as a change.
            dirtyWithTrend = dirty | (composer.changed(trend == null ? -1 : trend.ordinal()) ? 256 : 128);
        }
        Trend resolvedTrend;
        // A skip requires 146 = 2 + 16 + 128: the caller's bit 1, value unchanged and trend
        // unchanged.
        if ((dirtyWithTrend & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            // On a skip the raw argument is kept, and it is what the restart object captures
            // below.
            resolvedTrend = trend;
        } else {
            Trend unavailable = Trend.Unavailable;
            if (trendDefault != 0) {
                resolvedTrend = unavailable;
            } else {
                resolvedTrend = trend;
            }
            composer.startReplaceGroup(-439265149);
            long valueColor;
            // Better and Worse pick the fixed colours, while Equal and Unavailable read textColor
            // from LocalColors. Any other Trend constant throws NoWhenBranchMatchedException.
            if (resolvedTrend == Trend.Better) {
                valueColor = betterColor;
            } else if (resolvedTrend == Trend.Worse) {
                valueColor = worseColor;
            } else {
                if (resolvedTrend != Trend.Equal && resolvedTrend != unavailable) {
                    throw new NoWhenBranchMatchedException();
                }
                valueColor = ((ColorScheme) composer.consume(LocalColors.local)).textColor;
            }
            composer.end(false);
            Modifier modifier = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.layout.b_2.a, 0.0F, 2, 1);
            // The row pushes label and value to opposite ends and centres them vertically.
            RowMeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.spaceBetween, Alignment.centerVertically, composer, 6);
            int compositeKeyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion.getClass();
            ComposeUiNodeFactory constructor = UiNodeSetters.constructor;
            // A new layout node is created only while inserting; otherwise the existing node is
            // reused. The setters below push measure policy, locals, key hash and modifier into
            // it, and end(true) closes it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerKt.set(composer, measurePolicy, UiNodeSetters.setMeasurePolicy);
            ComposerKt.set(composer, localMap, UiNodeSetters.setCompositionLocalMap);
            UiNodeSetter setKeyHash = UiNodeSetters.setCompositeKeyHash;
            // The key hash is written only on insert or when it differs from the remembered one,
            // which avoids a redundant node update on each recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                NodeUpdates.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
            }
            ComposerKt.set(composer, materializedModifier, UiNodeSetters.setModifier);
            ProvidableCompositionLocal typographyLocal = LocalTypography.local;
            TextStyle labelStyle = ((Typography) composer.consume(typographyLocal)).labelStyle;
            // The label always uses the secondary text colour and the label style, whatever the
            // trend.
            TextKt.Text(label, null, ((ColorScheme) composer.consume(LocalColors.local)).secondaryTextColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 65530);
            // The value's flags move from slot 16/32 to Text's first slot by >> 3 & 0xe: 16 >> 3 =
            // 2 and 32 >> 3 = 4.
            TextKt.Text(value, null, valueColor, 0L, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyLocal)).valueStyle, composer, dirtyWithTrend >> 3 & 0xe, 65530);
            composer.end(true);
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart object receives resolvedTrend together with the original defaults, so a
            // re-run resolves the trend the same way.
            restartScope.updateScope = new StatRowRestart(label, value, resolvedTrend, changed, defaults);
        }
    }

    /**
     * Shows one swim and compares its heartbits and SWOLF with the trailing averages. The value
     * rows are built through StatRow.
     */
    public static final void SwimDetails(final SwimmingActivityEntity swim, final TrailingAverages averages, Composer composer, int changed) {
        composer.startRestartGroup(1174792239);
        // The body is skipped when both swim (2) and averages (16) read as unchanged and bit 0 is
        // clear, that is, the masked value equals 18.
        if (((changed | (composer.changed(swim) ? 4 : 2) | (composer.changed(averages) ? 32 : 16)) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long startTimeEpochSec = swim.getStartTimeEpochSec();
            composer.startReplaceGroup(5004770);
            // The date text is remembered and keyed on the start epoch second, so the formatter
            // runs only when that second changes. It formats in the system default zone, so the
            // shown day follows the device's zone.
            boolean keyChanged = composer.changed(startTimeEpochSec);
            Object dateValue = composer.rememberedValue();
            if (keyChanged || dateValue == ComposerCompanion.Empty) {
                dateValue = DateTimeFormatter.ofPattern("EEE, d MMM yyyy").withZone(ZoneId.systemDefault())
                        .format(Instant.ofEpochSecond(swim.getStartTimeEpochSec()));
                composer.updateRememberedValue(dateValue);
            }
            String dateLabel = (String) dateValue;
            composer.end(false);
            // Trends are recomputed on every composition that reaches here. Only the heartbits and
            // SWOLF rows receive them.
            Trend heartbitsTrend = FormatKt.compareTrend(swim.getHeartbitsPer100m(), averages.averageHeartbitsPer100m);
            Trend swolfTrend = FormatKt.compareTrend(swim.getSwolf(), averages.averageSwolf);
            FillElement fill = androidx.compose.foundation.layout.b_2.a;
            // The column stacks its children from the top, aligned to the start edge, inside the
            // fill modifier.
            ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.top, Alignment.start, composer, 0);
            int compositeKeyHash = composer.compoundKeyHash;
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, fill);
            ComposeUiNode.Companion.getClass();
            ComposeUiNodeFactory constructor = UiNodeSetters.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerKt.set(composer, measurePolicy, UiNodeSetters.setMeasurePolicy);
            ComposerKt.set(composer, localMap, UiNodeSetters.setCompositionLocalMap);
            UiNodeSetter setKeyHash = UiNodeSetters.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                NodeUpdates.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
            }
            ComposerKt.set(composer, materializedModifier, UiNodeSetters.setModifier);
            // The remembered value is cast from Object, so it is checked for null before it is
            // passed to Text.
            Intrinsics.checkNotNull(dateLabel);
            ProvidableCompositionLocal typographyLocal = LocalTypography.local;
            TextStyle titleStyle = ((Typography) composer.consume(typographyLocal)).titleStyle;
            ProvidableCompositionLocal colorsLocal = LocalColors.local;
            TextKt.Text(dateLabel, null, ((ColorScheme) composer.consume(colorsLocal)).textColor, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 65530);
            String label = JournalFormat.sportLabel(swim.getSportType());
            TextStyle subtitleStyle = ((Typography) composer.consume(typographyLocal)).subtitleStyle;
            TextKt.Text(label, null, ((ColorScheme) composer.consume(colorsLocal)).accentColor, 0L, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 65530);
            // An 8-unit spacer separates the date and sport header from the stat rows.
            SpacerKt.Spacer(composer, androidx.compose.foundation.layout.b_2.c(8));
            // Rows with no comparison pass defaults 4, so StatRow substitutes Unavailable and uses
            // the plain text colour.
            StatRow("Distance", FormatKt.formatDistance(swim.getDistanceMeters()), null, composer, 6, 4);
            StatRow("Temp", FormatKt.formatPace(swim.getPaceSecPer100m()).concat(" /100 m"), null, composer, 6, 4);
            int avgBpm = swim.getAvgBpm();
            String dash = "\u2014";
            // A heart rate of zero or below is shown as an em dash instead of a number.
            StatRow("Avg BPM", avgBpm > 0 ? String.valueOf(swim.getAvgBpm()) : "\u2014", null, composer, 6, 4);
            double heartbitsValue = swim.getHeartbitsPer100m();
            Number heartbits = heartbitsValue;
            // The negated comparison also catches NaN, so a non-positive or NaN heartbits value
            // becomes null and is shown as a dash.
            if (!(heartbitsValue > 0.0)) {
                heartbits = null;
            }
            // This row passes defaults 0, so heartbitsTrend is applied. The "%.0f" format rounds
            // to whole numbers, e.g. 187.6 becomes "188", using the default locale.
            StatRow("Heartbits / 100 m",
                    heartbits != null
                    ? String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(heartbits.doubleValue())}, 1))
                    : "\u2014", heartbitsTrend, composer, 6, 0);
            double swolfValue = swim.getSwolf();
            // SWOLF is formatted the same way when it is above zero, and is shown as a dash
            // otherwise. Its trend colours the value.
            StatRow("SWOLF",
                    !(swolfValue <= 0.0) ? String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(swolfValue)}, 1)) : dash,
                    swolfTrend, composer, 6, 0);
            composer.end(true);
        }
        RecomposeScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart object keeps swim and averages so the composer can rerun this method
            // with the same inputs.
            restartScope.updateScope = new ComposableRestart(changed, 1, swim, averages);
        }
    }

    // Builds the coach prompt from the ten newest swims and the trailing-year averages, then launches CoachPromptJob with it.
    public static final void requestCoachAdvice(JournalState state, CoroutineScope scope, Context context, AdviceState adviceState) {
        // Every swim is mapped, but only the first ten are used later. The "newest first" heading
        // relies on state.swims already being in that order, since nothing here sorts it.
        Iterable swims = state.swims;
        // The capacity uses the collection size when the Iterable is a collection, and 10
        // otherwise.
        ArrayList<SwimSummary> summaries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(swims, 10));
        for (SwimmingActivityEntity entity : (Iterable<SwimmingActivityEntity>) swims) {
            summaries.add(new SwimSummary(entity.getStartTimeEpochSec(), entity.getSportType(), entity.getDurationSec(),
                    entity.getDistanceMeters(), entity.getPaceSecPer100m(), entity.getAvgBpm(), entity.getMaxBpm(),
                    entity.getHeartbitsPer100m(), entity.getSwolf(), entity.getCalories()));
        }
        // The system zone decides which calendar day each per-swim header shows.
        ZoneId zoneId = ZoneId.systemDefault();
        TrailingAverages averages = state.trailingYearAverages;
        // The averages and zone are null-checked before any text is built.
        Intrinsics.checkNotNullParameter(averages, "trailingYearAverages");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        // take yields fewer than ten items when the journal is shorter, and an empty list when
        // there are no swims.
        List<SwimSummary> recentSwims = CollectionsKt.take(summaries, 10);
        StringBuilder builder = new StringBuilder("You are an experienced swimming coach. Please review my recent swimming journal aggregates and give practical training advice (training load, recovery, pacing per 100 m, heart-rate efficiency, SWOLF, and progression). Ask clarifying questions if you need context (goals, injuries, weekly schedule, pool length).\n\nData notes: these are per-swim summary metrics only (no GPS track or heart-rate time series). Pace is min:sec per 100 m, calculated from duration and distance when both are present. Heartbits/100 m = average heart rate \u00d7 pace in minutes per 100 m (lower is more efficient). SWOLF is strokes plus seconds for one pool length (lower is more efficient).\n\n");
        String dash = "\u2014";
        // With no swims the prompt gets a short note instead of the snapshot and the per-swim
        // sections. The trailing averages are still appended.
        if (recentSwims.isEmpty()) {
            builder.append("## Recent swims\n\nNo swims are available in the journal yet.\n");
        } else {
            // The heading is pluralised by count: one swim gives "## Last 1 swim (newest first)",
            // three give "swims".
            builder.append("## Last " + recentSwims.size() + " swim" + (recentSwims.size() == 1 ? "" : "s") + " (newest first)");
            builder.append("\n\n");
            ArrayList<Double> distances = new ArrayList<>();
            ArrayList<Double> paces = new ArrayList<>();
            ArrayList<Integer> heartRates = new ArrayList<>();
            ArrayList<Double> swolfs = new ArrayList<>();
            ArrayList<Double> heartbits = new ArrayList<>();
            ArrayList<Double> calories = new ArrayList<>();
            int totalDurationSec = 0;
            // Each metric is collected only when it is positive, so missing zero values do not
            // pull the averages down. Negative durations are clamped to 0 before they are summed.
            for (SwimSummary summary : recentSwims) {
                if (summary.distanceMeters > 0.0) {
                    distances.add(Double.valueOf(summary.distanceMeters));
                }
                if (summary.paceSecPer100m > 0.0) {
                    paces.add(Double.valueOf(summary.paceSecPer100m));
                }
                if (summary.avgBpm > 0) {
                    heartRates.add(Integer.valueOf(summary.avgBpm));
                }
                if (summary.swolf > 0.0) {
                    swolfs.add(Double.valueOf(summary.swolf));
                }
                if (summary.heartbitsPer100m > 0.0) {
                    heartbits.add(Double.valueOf(summary.heartbitsPer100m));
                }
                int durationSec = summary.durationSec;
                if (durationSec < 0) {
                    durationSec = 0;
                }
                totalDurationSec += durationSec;
                if (summary.calories > 0.0) {
                    calories.add(Double.valueOf(summary.calories));
                }
            }
            double totalCalories = 0.0;
            for (Double value : calories) {
                totalCalories = value.doubleValue() + totalCalories;
            }
            builder.append("### Snapshot across these swims\n");
            String totalDistance;
            // Distances of 1000 m or more are shown in kilometres with two decimals, e.g. 2350
            // becomes "2.35 km". Smaller distances are rounded metres, e.g. 750.4 becomes "750 m".
            // An empty list or a non-positive sum gives a dash.
            if (!distances.isEmpty()) {
                double distanceSum = 0.0;
                for (Double value : distances) {
                    distanceSum = value.doubleValue() + distanceSum;
                }
                if (!(distanceSum <= 0.0)) {
                    if (distanceSum >= 1000.0) {
                        totalDistance = String.format("%.2f km", Arrays.copyOf(new Object[]{Double.valueOf(distanceSum / 1000.0)}, 1));
                    } else if (!(distanceSum <= 0.0)) {
                        totalDistance = MathKt.roundToInt(distanceSum) + " m";
                    } else {
                        totalDistance = "\u2014";
                    }
                } else {
                    totalDistance = "\u2014";
                }
            } else {
                totalDistance = "\u2014";
            }
            builder.append("- Total distance: " + totalDistance);
            builder.append('\n');
            // The total duration includes every swim, with negative durations already clamped to
            // zero.
            builder.append("- Total duration: ".concat(JournalFormat.formatDuration(totalDurationSec)));
            builder.append('\n');
            String averagePace;
            if (paces.isEmpty()) {
                averagePace = "\u2014";
            } else {
                // The pace average is rounded to whole seconds and split into m:ss. For example,
                // paces 120 and 125 average 122.5, which rounds to 123 and prints "2:03 /100 m".
                double paceAverage = CollectionsKt.averageOfDouble(paces);
                String pace;
                if (paceAverage <= 0.0) {
                    pace = "\u2014";
                } else {
                    int seconds = MathKt.roundToInt(paceAverage);
                    if (seconds < 0) {
                        seconds = 0;
                    }
                    pace = String.format("%d:%02d", Arrays.copyOf(new Object[]{seconds / 60, seconds % 60}, 2));
                }
                averagePace = pace.concat(" /100 m");
            }
            builder.append("- Average pace: " + averagePace);
            builder.append('\n');
            String averageHeartRate;
            if (heartRates.isEmpty()) {
                averageHeartRate = "\u2014";
            } else {
                // The heart rate is a plain mean of the positive values: 140, 150 and 151 sum to
                // 441, and 441 / 3 = 147, which prints "147 bpm". The count is checked for
                // overflow.
                double bpmSum = 0.0;
                int count = 0;
                for (Integer bpm : heartRates) {
                    bpmSum += (double) bpm.intValue();
                    if (++count < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                averageHeartRate = MathKt.roundToInt(count == 0 ? Double.NaN : bpmSum / count) + " bpm";
            }
            builder.append("- Average heart rate: " + averageHeartRate);
            builder.append('\n');
            // Average SWOLF and heartbits are rounded to whole numbers by "%.0f", or shown as a
            // dash when no positive values exist.
            builder.append("- Average SWOLF: "
                    .concat(swolfs.isEmpty() ? "\u2014"
                    : String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(CollectionsKt.averageOfDouble(swolfs))}, 1))));
            builder.append('\n');
            builder.append("- Average heartbits/100 m: "
                    .concat(heartbits.isEmpty() ? "\u2014"
                    : String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(CollectionsKt.averageOfDouble(heartbits))}, 1))));
            builder.append('\n');
            // The calories line is written only when at least one swim reported positive calories.
            if (totalCalories > 0.0) {
                builder.append("- Total calories: " + MathKt.roundToInt(totalCalories));
                builder.append('\n');
            }
            builder.append('\n');
            // Sections are numbered from 1, and the index guard stops an overflow past
            // Integer.MAX_VALUE.
            int index = 0;
            for (SwimSummary summary : recentSwims) {
                int number = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Each header reads "### Swim n — date · sport", using JournalFormat.DATE in the
                // system zone.
                builder.append("### Swim " + number + " \u2014 " + JournalFormat.DATE.withZone(zoneId).format(Instant.ofEpochSecond(summary.startTimeEpochSec))
                        + " \u00b7 " + JournalFormat.sportLabel(summary.sportType));
                builder.append('\n');
                builder.append("- Distance: " + FormatKt.formatDistance(summary.distanceMeters));
                builder.append('\n');
                builder.append("- Duration: ".concat(JournalFormat.formatDuration(summary.durationSec)));
                builder.append('\n');
                builder.append("- Pace (temp): " + FormatKt.formatPace(summary.paceSecPer100m) + " /100 m");
                builder.append('\n');
                int avgBpm = summary.avgBpm;
                // Heart rates of zero or below print a dash instead of "0 bpm".
                builder.append("- Avg heart rate: " + (avgBpm > 0 ? avgBpm + " bpm" : "\u2014"));
                builder.append('\n');
                int maxBpm = summary.maxBpm;
                builder.append("- Max heart rate: " + (maxBpm > 0 ? maxBpm + " bpm" : "\u2014"));
                builder.append('\n');
                double heartbitsValue = summary.heartbitsPer100m;
                Number heartbitsNumber = heartbitsValue;
                // Heartbits of zero, below zero or NaN print a dash, following the same rule as
                // the on-screen row.
                if (!(heartbitsValue > 0.0)) {
                    heartbitsNumber = null;
                }
                builder.append("- Heartbits/100 m: "
                        .concat(heartbitsNumber != null
                        ? String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(heartbitsNumber.doubleValue())}, 1))
                        : "\u2014"));
                builder.append('\n');
                double swolfValue = summary.swolf;
                Number swolfNumber = swolfValue;
                if (!(swolfValue > 0.0)) {
                    swolfNumber = null;
                }
                double swolfDouble;
                String swolfText;
                // SWOLF prints only when it is a positive number, and shows a dash otherwise.
                if (swolfNumber != null && !((swolfDouble = swolfNumber.doubleValue()) <= 0.0)) {
                    swolfText = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(swolfDouble)}, 1));
                } else {
                    swolfText = "\u2014";
                }
                builder.append("- SWOLF: ".concat(swolfText));
                builder.append('\n');
                double caloriesValue = summary.calories;
                Number caloriesNumber = caloriesValue;
                if (!(caloriesValue > 0.0)) {
                    caloriesNumber = null;
                }
                String caloriesText;
                // Positive calories are rounded to the nearest whole number; anything else prints
                // a dash.
                if (caloriesNumber == null || (caloriesText = String.valueOf(MathKt.roundToInt(caloriesNumber.doubleValue()))) == null) {
                    caloriesText = "\u2014";
                }
                builder.append("- Calories: ".concat(caloriesText));
                builder.append('\n');
                // A blank line goes between swim sections but not after the last one, because the
                // trailing section starts with its own newline.
                if (index < CollectionsKt.getLastIndex(recentSwims)) {
                    builder.append('\n');
                }
                index = number;
            }
        }
        // Null trailing averages print a dash. The window is whatever TrailingAverages was
        // computed over in the state.
        StringBuilder trailingBuilder = builder.append("\n## Trailing 365-day averages (all journal swims in window)\n\n");
        Number averageSwolf = averages.averageSwolf;
        StringBuilder swolfBuilder = trailingBuilder.append("- Average SWOLF: "
                .concat(averageSwolf != null
                ? String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(averageSwolf.doubleValue())}, 1)) : "\u2014"))
                .append('\n');
        Number averageHeartbits = averages.averageHeartbitsPer100m;
        String prompt = swolfBuilder.append("- Average heartbits/100 m: "
                .concat(averageHeartbits != null
                ? String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(averageHeartbits.doubleValue())}, 1)) : dash))
                .append("\n\nPlease respond as my swimming coach: what stands out, what to keep, and what to change next.")
                .toString();
        // The method returns right after launching. Building the request from the prompt and
        // updating adviceState is left to CoachPromptJob on the given scope.
        CoroutineBuildersKt.launch(scope, null, new CoachPromptJob(context, prompt, adviceState, null), 3);
    }
}
