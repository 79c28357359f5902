package app.pool

/**
 * Fixed-capacity LIFO stack. Slots below size hold pooled instances, and slots at or above size
 * are null.
 */
class ObjectPool {

    // Member variables
    var size: Int
    val pool: Array<Any?>

    /**
     * A fixed size object pool based on a stack.
     * This constructor takes the maximum number of objects for this pool as an argument.
     * @param maxPoolSize The max number of objects this pool will hold.
     */
    constructor(maxPoolSize: Int) {
        if(maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        size = 0
        @Suppress("UNCHECKED_CAST")
        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * A fixed size object pool based on a stack.
     * The constructor uses the default max number of objects for this pool.
     */
    constructor() {
        size = 0
        @Suppress("UNCHECKED_CAST")
        pool = arrayOfNulls<Any>(256)
    }

    /**
     * @return the next instance in the pool, or null if an element isn't available.
     */
    fun acquire(): Any? {
        if(size > 0) {
            val lastIndex = size - 1
            val instance = pool[lastIndex]!!
            // Clearing the slot drops the pool's reference, so an instance handed out is no longer
            // held here.
            pool[lastIndex] = null
            size--
            return instance
        }
        return null
    }

    /**
     * Adds the instance to the pool. Does not check for duplicates.
     * See [tryRecycle]
     */
    fun recycle(instance: Any?) {
        // When the pool is full, the instance is not stored and the call has no effect.
        if(size < pool.size)
            pool[size++] = instance
    }

    /**
     * Recycles this instance only if it is not already in the pool.
     * @return true if the instance was added, false otherwise
     * @throws IllegalStateException If the instance is in the pool already!
     */
    fun tryRecycle(instance: Any): Boolean {
        val pool = pool
        val size = size
        // Uses identity (===), so an equal but distinct object counts as new.
        for(i in 0 until size) if(pool[i] === instance) throw IllegalStateException("Already in the pool!")

        if(this.size < pool.size) {
            this.pool[this.size++] = instance
            return true
        }

        // Reached only when the pool is full; a duplicate has already thrown above.
        return false
    }
}
