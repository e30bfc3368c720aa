// Stand-in for Room's TableInfo value classes: Column (j_2), TableInfo (m_2), ForeignKey (k_2), Index (l_2), foreign-key row (h_2).
package t1

import java.util.Objects

class j_2(val name: String, val type: String, val notNull: Boolean, val pk: Int, val defaultValue: String?, val createdFrom: Int) {
    private val affinity = type.uppercase().let { t ->
        fun has(vararg s: String) = s.any { it in t }
        when { has("INT") -> "INTEGER"; has("CHAR", "CLOB", "TEXT") -> "TEXT"; has("BLOB") -> "BLOB"; has("REAL", "FLOA", "DOUB") -> "REAL"; else -> "NUMERIC" }
    }

    // A default counts only where the entity (createdFrom 1) declares one, as in Room.
    override fun equals(other: Any?) = other is j_2 && name == other.name && affinity == other.affinity &&
        notNull == other.notNull && pk == other.pk &&
        (listOf(this, other).none { it.createdFrom == 1 && it.defaultValue != null } || defaultValue == other.defaultValue)
    override fun hashCode() = Objects.hash(name, affinity, notNull, pk)
    override fun toString() = "Column{name=$name, type=$type, notNull=$notNull, primaryKeyPosition=$pk, defaultValue=$defaultValue}"
}

/** Indices null on either side are not compared, as in Room. */
class m_2(val columns: Map<*, *>, val foreignKeys: Set<*>, val indices: Set<*>?) {
    override fun equals(other: Any?) = other is m_2 && columns == other.columns && foreignKeys == other.foreignKeys &&
        (indices == null || other.indices == null || indices == other.indices)
    override fun hashCode() = Objects.hash(columns, foreignKeys)
    override fun toString() = "TableInfo{columns=$columns, foreignKeys=$foreignKeys, indices=$indices}"
}

data class k_2(val referenceTable: String, val onDelete: String, val onUpdate: String, val columnNames: List<String>, val referenceColumnNames: List<String>)

data class l_2(val name: String, val unique: Boolean, val columns: List<String>)

class h_2(@JvmField val d: Int, @JvmField val f: String, @JvmField val g: String)
