/*
 * Holds id and uid, two mutable Ints required at construction.
 */
package com.zalratec.mtyl.doctor.bean

class VolunteerDeleteInfoEntity(var id: Int, var uid: Int) {
}
