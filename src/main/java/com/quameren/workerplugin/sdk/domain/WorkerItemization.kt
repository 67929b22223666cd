package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/**
 * The worker item-iteration ([WorkerItemizationMode]) carried by a worker spec. The default
 * ([BATCH]) is a single invocation for the whole batch; the per-item fields are only meaningful
 * when the mode is not [WorkerItemizationMode.BATCH].
 *
 * @property iteratedInputPortId the input port iterated one invocation per item. Only meaningful
 * when [mode] is not [WorkerItemizationMode.BATCH].
 *
 * @property concurrency the per-run concurrency, [MIN_CONCURRENCY]..[MAX_CONCURRENCY].
 *
 * @property minimumStartIntervalMs an optional minimum wait between successive item submissions,
 * 0..[MAX_MINIMUM_START_INTERVAL_MS]; 0 means no extra wait beyond [concurrency].
 *
 * @property onItemFailure what happens to the rest of the run once one item fails ([ItemFailurePolicy]).
 *
 * @property maxItems the declared per-run item ceiling, 1..[MAX_ITEMS_CEILING].
 *
 * @property overallTimeoutSeconds the whole-run deadline, seconds. Default
 * [DEFAULT_OVERALL_TIMEOUT_SECONDS] (2 h); range 1..[MAX_OVERALL_TIMEOUT_SECONDS] (24 h).
 */
@Serializable
data class WorkerItemization(
    val mode: WorkerItemizationMode = WorkerItemizationMode.BATCH,
    val iteratedInputPortId: String? = null,
    val concurrency: Int = DEFAULT_CONCURRENCY,
    val minimumStartIntervalMs: Long = DEFAULT_MINIMUM_START_INTERVAL_MS,
    val onItemFailure: ItemFailurePolicy = ItemFailurePolicy.CONTINUE,
    val maxItems: Int = DEFAULT_MAX_ITEMS,
    val overallTimeoutSeconds: Long = DEFAULT_OVERALL_TIMEOUT_SECONDS,
) {
    /**
     * These checks also run when kotlinx.serialization decodes a spec, so an out-of-range stored
     * value fails decoding with IllegalArgumentException.
     */
    init {
        require(concurrency in MIN_CONCURRENCY..MAX_CONCURRENCY) {
            "itemization.concurrency must be between $MIN_CONCURRENCY and $MAX_CONCURRENCY (was $concurrency)."
        }
        require(minimumStartIntervalMs in 0..MAX_MINIMUM_START_INTERVAL_MS) {
            "itemization.minimumStartIntervalMs must be between 0 and $MAX_MINIMUM_START_INTERVAL_MS " +
                "(was $minimumStartIntervalMs)."
        }
        require(maxItems in 1..MAX_ITEMS_CEILING) {
            "itemization.maxItems must be between 1 and $MAX_ITEMS_CEILING (was $maxItems)."
        }
        require(overallTimeoutSeconds in 1..MAX_OVERALL_TIMEOUT_SECONDS) {
            "itemization.overallTimeoutSeconds must be between 1 and $MAX_OVERALL_TIMEOUT_SECONDS " +
                "(was $overallTimeoutSeconds)."
        }
    }

    /** True iff the mode is anything other than a single invocation for the whole batch. */
    val isPerItem: Boolean get() = mode != WorkerItemizationMode.BATCH

    /**
     * Inside this companion, an unqualified BATCH means the WorkerItemization constant below, so
     * enum comparisons must keep the WorkerItemizationMode qualifier.
     */
    companion object {
        const val MIN_CONCURRENCY: Int = 1
        const val MAX_CONCURRENCY: Int = 16
        /**
         * Every default must pass the init checks, because the companion builds BATCH from them
         * and would otherwise fail to initialise.
         */
        const val DEFAULT_CONCURRENCY: Int = 2

        /**
         * 3,600,000 ms is one hour between successive item submissions.
         */
        const val MAX_MINIMUM_START_INTERVAL_MS: Long = 3_600_000L
        const val DEFAULT_MINIMUM_START_INTERVAL_MS: Long = 0L

        /**
         * maxItems is capped here; the default of 1000 sits well inside this ceiling.
         */
        const val MAX_ITEMS_CEILING: Int = 10_000

        /** Default per-run item cap. */
        const val DEFAULT_MAX_ITEMS: Int = 1000

        /** [MAX_OVERALL_TIMEOUT_SECONDS] — the overall-timeout ceiling (24 h, seconds). */
        const val MAX_OVERALL_TIMEOUT_SECONDS: Long = 86_400L

        /** [DEFAULT_OVERALL_TIMEOUT_SECONDS] — the default whole-run timeout (2 h, seconds). */
        const val DEFAULT_OVERALL_TIMEOUT_SECONDS: Long = 7_200L

        /** Item count above which a fan-out counts as large; not enforced by this type. */
        const val LARGE_FAN_OUT_ACKNOWLEDGEMENT_THRESHOLD: Int = 500

        /** Maximum length of a per-item display key. */
        const val MAX_DISPLAY_KEY_LENGTH: Int = 40

        /** The default, single-invocation itemization. */
        val BATCH = WorkerItemization()
    }
}
