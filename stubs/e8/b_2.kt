// Stand-in for a walkthrough library's step listener: a() as a step shows, b() as it ends.
package e8

interface b_2 {
    fun a()
    fun b()
}
