// Stand-in for a walkthrough library's tour listener: a() as the tour starts, b() as it ends.
package e8

interface a_2 {
    fun a()
    fun b()
}
