/*
 * A value object for a loading placeholder row. Its equality and hash depend on exactly three
 * fields: the id, the shimmer type and the divider flag.
 */
package com.melrelin.mom.home

class ShimmerState (private val mId: Int, private val mShimmerType: Int, val isDividerVisible: Boolean) {
    fun getmShimmerType(): Int {
        return mShimmerType
    }

    fun getId(): Int {
        return mId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShimmerState) return false

        val shimmer = other as ShimmerState?
        return mId == shimmer!!.mId &&
                mShimmerType == shimmer.mShimmerType &&
                isDividerVisible == shimmer.isDividerVisible
    }

    /**
     * Combines the same three fields that equals compares, so equal states hash alike; for
     * example, id 2, type 3 and divider true give (2*31+3)*31+1 = 2016.
     */
    override fun hashCode(): Int {
        var result = mId
        result = 31 * result + mShimmerType
        result = 31 * result + if (isDividerVisible) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Shimmer(" +
                "mId=" + mId +
                ", mShimmerType=" + mShimmerType +
                ", isDividerVisible=" + isDividerVisible +
                ")"
    }
}
