/*
 * Holder for a loading row whose root is a single text view.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextBinding

class LoadingViewHolder(val binding: TextBinding) : RecyclerView.ViewHolder(binding.textView)
